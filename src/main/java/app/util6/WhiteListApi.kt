/*
 * Retrofit declaration of the whitelist request, a property getter annotated as POST on the @Host
 * base, returning a ResponseResult-wrapped domain list.
 */
package app.util6

import com.elralix.net.annotations.Host
import com.elralix.net.bean.ResponseResult
import com.velvatra.android.h5container.entity.WhiteDomain
import io.reactivex.Flowable
import java.util.ArrayList
import retrofit2.http.POST

@Host("https://gateway.service.example")
interface WhiteListApi {
    @get:POST("/config/whitelist")
    val whiteList: Flowable<ResponseResult<ArrayList<WhiteDomain?>?>?>
}
