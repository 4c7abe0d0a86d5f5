/*
 * Declares Retrofit POST endpoints for the user's profile, avatar, settings, privacy permissions
 * and password change. Each returns an RxJava Flowable of a ResponseResult wrapper. The @Host
 * annotation selects the host these paths are resolved against.
 */
package user

import com.elralix.net.annotations.Host
import com.elralix.net.bean.ResponseResult
import com.velvatra.android.pt.user.net.request.ChangePwdRequest
import com.velvatra.android.pt.user.net.response.AboutPtConfig
import com.velvatra.android.pt.user.net.response.PermissionSetting
import com.velvatra.android.pt.user.net.response.UserProfileMo

import io.reactivex.Flowable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Endpoints that take a nullable RequestBody expect a body that is already built; UserRepository
 * builds these with RequestParam. editPassword instead takes a ChangePwdRequest object as its
 * body.
 */
@Host("https://gateway.host-two.example")
interface UserApi {

    //获取个人信息
    @POST("/commonUser/query/user/profile")
    fun getUserProfile(): Flowable<ResponseResult<UserProfileMo>>

    //更新LOGO
    @POST("/commonUser/avatar/update")
    fun updateAvatar(@Body body: RequestBody?): Flowable<ResponseResult<String>>

    //更新Profile
    @POST("/commonUser/profile/update")
    fun updateProfile(@Body body: RequestBody?): Flowable<ResponseResult<Boolean>>

    //获取"关于PT"相关配置
    @POST("/commonUser/setting/aboutUs")
    fun getAboutUs(): Flowable<ResponseResult<AboutPtConfig>>

    //获取权限设置状态
    @POST("/commonUser/privacy/privilege/settings")
    fun getPrivilegeSettings(): Flowable<ResponseResult<List<PermissionSetting>>>


    //修改密码
    @POST("/passport/account/v2/edit")
    fun editPassword(@Body request: ChangePwdRequest): Flowable<ResponseResult<Boolean>>


}
