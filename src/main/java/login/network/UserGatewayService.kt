/*
 * A service interface for the gateway host, named in @Host, covering nickname, recommendation,
 * account creation, password reset and token refresh. Each method is a POST whose body is either a
 * RequestParam-built RequestBody or a typed request object, and each returns a Flowable of
 * ResponseResult. LoginApi obtains it from ApiServiceManager and applies the scheduler
 * transformer.
 */
package login.network

import com.elralix.net.annotations.Host
import com.elralix.net.bean.ResponseResult
import com.velvatra.android.pt.login.net.request.CreateUserInfo
import com.velvatra.android.pt.login.net.request.ResetPassword
import com.velvatra.android.pt.login.net.response.CreateInfoModel
import com.velvatra.android.pt.login.net.response.RecommendUserInfo
import com.velvatra.android.pt.login.net.response.RefreshToken
import io.reactivex.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Every path below resolves against this host, including the two under /passport.
 */
@Host(value = "https://gateway.example")
interface UserGatewayService {

    //检测昵称是否存在
    @POST("/commonUser/user/nickname/is/exists")
    fun checkNicknameExists(@Body requestBody: RequestBody): Flowable<ResponseResult<String>>


    //重置密码
    @POST("/passport/account/v2/reset")
    fun resetPassword(@Body password: ResetPassword): Flowable<ResponseResult<Boolean>>

    //获取推荐昵称
    @POST("/commonUser/query/recommended/nickname")
    fun queryRecommendedNickname(@Body requestBody: RequestBody): Flowable<ResponseResult<String>>

    //获取推荐用户信息
    @POST("/commonUser/query/recommended/userInfo")
    fun queryRecommendedUser(@Body requestBody: RequestBody): Flowable<ResponseResult<RecommendUserInfo>>

    @POST("/commonUser/user/create")
    fun createUser(@Body createUserInfo: CreateUserInfo?): Flowable<ResponseResult<CreateInfoModel>>

    /**
     * The body is declared nullable too; LoginApi.queryRefresh always passes a built,
     * parameterless body.
     */
    @POST("/passport/auth/token/refresh")
    fun refreshToken(@Body refreshToken: RequestBody?): Flowable<ResponseResult<RefreshToken>>


}
