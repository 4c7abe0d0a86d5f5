/*
 * Sends this device's push registration request to the server as a POST through a Retrofit service
 * that ApiServiceManager builds for the host named in @Host.
 */
package api

import com.elralix.net.ApiServiceManager
import com.elralix.net.annotations.Host
import com.elralix.net.bean.ResponseResult
import com.elralix.net.lift.RxSchedulers
import com.velvatra.pushservice.repository.model.JPushRegistrationRequest
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Reports the push registration id or maker token of this device to the server.
 */
object PushRequestApi {

    @Host("https://api.service.example")
    interface Service {
        @POST("push/v1/registration")
        fun register(@Body request: JPushRegistrationRequest): Flowable<ResponseResult<Boolean>>
    }

    /**
     * The service is obtained on each call, and RxSchedulers.ioToMain is applied to the Flowable
     * before it is returned; the request goes out only when that Flowable is subscribed.
     */
    fun register(request: JPushRegistrationRequest): Flowable<ResponseResult<Boolean>> =
        ApiServiceManager.getInstance().obtainService(Service::class.java).register(request)
            .compose(RxSchedulers.ioToMain())
}
