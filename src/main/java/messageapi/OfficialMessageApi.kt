/*
 * Retrofit declaration of a paged GET for official messages: type, anchor and limit become query
 * parameters, and Retrofit leaves a null anchor or limit out of the URL.
 */
package messageapi

import com.pt.basenotification.model.PageModel
import com.pt.notification.message.model.OfficialMessageModel
import com.elralix.net.annotations.Host
import com.elralix.net.bean.ResponseResult
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

@Host("https://api.service.example")
interface OfficialMessageApi {
    @GET("msg/yep/official")
    fun getOfficialMessages(@Query(value = "type") type: Int, @Query(value = "anchor") anchor: String?, @Query(value = "limit") limit: Int?): Flowable<ResponseResult<PageModel<OfficialMessageModel?>?>>
}
