/*
 * Wraps the user endpoints in single-call functions. Each one gets a service from
 * ApiServiceManager, builds any request body through RequestParam, and composes
 * RxSchedulers.ioToMain onto the resulting Flowable. Logout goes through a separate nested
 * interface with its own host, and sends the current account ID from UserManager under the "token"
 * key. The returned Flowables are cold, so no request is sent until a caller subscribes.
 */
package user

import com.elralix.net.ApiServiceManager
import com.elralix.net.annotations.Host
import com.elralix.net.bean.ResponseResult
import com.elralix.net.lift.RxSchedulers
import com.elralix.net.params.RequestParam
import com.velvatra.android.pt.user.net.request.ChangePwdRequest
import com.velvatra.android.pt.user.net.response.AboutPtConfig
import com.velvatra.android.pt.user.net.response.PermissionSetting
import com.velvatra.android.pt.user.net.response.UserProfileMo

import io.reactivex.Flowable

import app.user2.UserManager

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Keeps no state: every call gets the service from ApiServiceManager again instead of keeping it
 * here, and no function checks login state before sending.
 */
object UserRepository {

    /**
     * 获取个人信息
     */
    fun getUserProfile(): Flowable<ResponseResult<UserProfileMo>> =
            ApiServiceManager.getInstance().obtainService(UserApi::class.java)
                    .getUserProfile()
                    .compose(RxSchedulers.ioToMain())

    /**
     * 上传LOGO
     */
    fun updateAvatar(url: String?): Flowable<ResponseResult<String>> =
            ApiServiceManager.getInstance().obtainService(UserApi::class.java)
                    .updateAvatar(RequestParam.paramBuilder()
                            .putParam("url", url)
                            .build().requestBody)
                    .compose(RxSchedulers.ioToMain())

    /**
     * 更新PROFILE
     */
    fun updateSetting(key: String?, value: String?): Flowable<ResponseResult<Boolean>> =
            ApiServiceManager.getInstance().obtainService(UserApi::class.java)
                    .updateProfile(RequestParam.paramBuilder()
                            .putParam("key", key)
                            .putParam("value", value)
                            .build().requestBody)
                    .compose(RxSchedulers.ioToMain())

    /**
     * 获取关于PT配置
     */
    fun getAboutUs(): Flowable<ResponseResult<AboutPtConfig>> =
            ApiServiceManager.getInstance().obtainService(UserApi::class.java)
                    .getAboutUs()
                    .compose(RxSchedulers.ioToMain())

    /**
     * 获取权限设置状态
     */
    fun getPrivilegeSettings(): Flowable<ResponseResult<List<PermissionSetting>>> =
            ApiServiceManager.getInstance().obtainService(UserApi::class.java)
                    .getPrivilegeSettings()
                    .compose(RxSchedulers.ioToMain())


    /**
     * 注销
     */

    fun logout(): Flowable<ResponseResult<String>> =
            ApiServiceManager.getInstance()
                    .obtainService(LogoutApi::class.java)
                    .logout(RequestParam.paramBuilder()
                            .putParam("token", UserManager.getInstance().getAccountId())
                            .build().requestBody)
                    .compose(RxSchedulers.ioToMain())


    /**
     * Unlike the other calls, this one passes the request object itself as the body, so turning it
     * into the request is left to the converter set up for the service.
     */
    fun changePassword(changePwdRequest: ChangePwdRequest): Flowable<ResponseResult<Boolean>> =
            ApiServiceManager.getInstance()
                    .obtainService(UserApi::class.java)
                    .editPassword(changePwdRequest)
                    .compose(RxSchedulers.ioToMain())

    @Host("https://api.host-one.example")
    interface LogoutApi {
        // The body carries a single "token" field, built in logout above.
        @POST("passport/v1/user/logout")
        fun logout(@Body body: RequestBody?): Flowable<ResponseResult<String>>
    }

}
