/*
 * Retrofit declaration of one parameterless GET that returns the OpenPushTip config wrapped in
 * ResponseResult.
 */
package messageapi

import com.pt.notification.repository.service.OpenPushTip
import com.elralix.net.annotations.Host
import com.elralix.net.bean.ResponseResult
import io.reactivex.Flowable
import retrofit2.http.GET

@Host("https://api.service.example")
interface OpenPushTipApi {
    @GET("/msg/appkit/openpush/tip/config")
    fun getOpenPushTip(): Flowable<ResponseResult<OpenPushTip?>?>
}
