/*
 * A stateless object that wraps login and account HTTP calls. Each call fetches a service
 * interface from ApiServiceManager at call time and sends either a typed request object or a
 * RequestParam-built body. It returns the resulting Flowable with the shared RxSchedulers.ioToMain
 * transformer applied. Passport calls use the nested PassportService, whose @Host differs from the
 * one on UserGatewayService.
 */
package login.network

import com.elralix.net.ApiServiceManager
import com.elralix.net.annotations.Host
import com.elralix.net.bean.ResponseResult
import com.elralix.net.lift.RxSchedulers
import com.elralix.net.params.RequestParam
import com.velvatra.android.pt.commonbiz.repo.login.LoginResponseModel
import com.velvatra.android.pt.login.net.request.CheckVerifyCode
import com.velvatra.android.pt.login.net.request.CreateUserInfo
import com.velvatra.android.pt.login.net.request.GetVerifyCode
import com.velvatra.android.pt.login.net.request.PasswordLogin
import com.velvatra.android.pt.login.net.request.ResetPassword
import com.velvatra.android.pt.login.net.request.VerifyCodeLogin
import com.velvatra.android.pt.login.net.response.CheckVerifyCodeResp
import com.velvatra.android.pt.login.net.response.CreateInfoModel
import com.velvatra.android.pt.login.net.response.GetVerifyCodeResp
import com.velvatra.android.pt.login.net.response.RecommendUserInfo
import com.velvatra.android.pt.login.net.response.RefreshToken
import io.reactivex.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

object LoginApi {

    /**
     * The typed request object goes straight into the POST body, with no RequestParam step.
     */
    fun sendVerifyCode(code: GetVerifyCode): Flowable<ResponseResult<GetVerifyCodeResp>> {
        return ApiServiceManager.getInstance().obtainService(PassportService::class.java)
                .sendVerifyCode(code).compose(RxSchedulers.ioToMain())
    }

    fun checkVerifyCode(code: CheckVerifyCode): Flowable<ResponseResult<CheckVerifyCodeResp>> {
        return ApiServiceManager.getInstance().obtainService(PassportService::class.java)
                .checkVerifyCode(code).compose(RxSchedulers.ioToMain())
    }

    //登陆
    fun loginWithVerifyCode(login: VerifyCodeLogin): Flowable<ResponseResult<LoginResponseModel>> {
        // Verification-code login posts to the v2 code path, while password login below uses the
        // v1 mobile path. Both return the same LoginResponseModel.
        return ApiServiceManager.getInstance().obtainService(PassportService::class.java)
                .loginWithVerifyCode(login).compose(RxSchedulers.ioToMain())
    }

    //密码登陆
    fun loginWithPassword(login: PasswordLogin): Flowable<ResponseResult<LoginResponseModel>> {
        return ApiServiceManager.getInstance().obtainService(PassportService::class.java)
                .loginWithPassword(login).compose(RxSchedulers.ioToMain())
    }

    //重置密码
    fun resetPassword(password: ResetPassword): Flowable<ResponseResult<Boolean>> {
        // This goes through UserGatewayService, so it is sent to the gateway host even though its
        // path starts with /passport.
        return ApiServiceManager.getInstance().obtainService(UserGatewayService::class.java)
                .resetPassword(password).compose(RxSchedulers.ioToMain())
    }

    //activate account with invite code
    fun activateInviteCode(inviteCode: String): Flowable<ResponseResult<Boolean>> {
        val service: PassportService = ApiServiceManager.getInstance().obtainService(
                PassportService::class.java)
        // The body holds one key, "inviteCode", taken as given with no check on empty input.
        val param = RequestParam.paramBuilder()
                .putParam("inviteCode", inviteCode)
                .build()
        return service.activateInviteCode(param.requestBody).compose(RxSchedulers.ioToMain())
    }

    //检测昵称是否存在
    @JvmStatic
    fun checkNicknameExists(nickName: String): Flowable<ResponseResult<String>> {
        // @JvmStatic lets Java call this as LoginApi.checkNicknameExists(...); the methods without
        // it need LoginApi.INSTANCE from Java.
        val service = ApiServiceManager.getInstance().obtainService(UserGatewayService::class.java)
        val requestParam = RequestParam.paramBuilder()
                .putParam("nickname", nickName)
                .build()
        return service.checkNicknameExists(requestParam.requestBody).compose(RxSchedulers.ioToMain())
    }

    /**
     * The gender string is sent unchanged under the "gender" key.
     */
    @JvmStatic
    fun queryRecommendedUser(gender: String): Flowable<ResponseResult<RecommendUserInfo>> {
        val service = ApiServiceManager.getInstance().obtainService(UserGatewayService::class.java)
        val requestParam = RequestParam.paramBuilder()
                .putParam("gender", gender)
                .build()
        return service.queryRecommendedUser(requestParam.requestBody).compose(RxSchedulers.ioToMain())
    }

    @JvmStatic
    fun updateGender(gender: String): Flowable<ResponseResult<String>> {
        val service = ApiServiceManager.getInstance().obtainService(UserGatewayService::class.java)
        val requestParam = RequestParam.paramBuilder()
                .putParam("gender", gender)
                .build()
        return service.queryRecommendedNickname(requestParam.requestBody).compose(RxSchedulers.ioToMain())
    }

    @JvmStatic
    fun queryRefresh(): Flowable<ResponseResult<RefreshToken>> {
        val service: UserGatewayService = ApiServiceManager.getInstance().obtainService(UserGatewayService::class.java)
        // The body is built with no parameters, so anything it carries comes only from
        // RequestParam itself.
        val requestParam = RequestParam.paramBuilder().build()
        return service.refreshToken(requestParam.requestBody).compose(RxSchedulers.ioToMain())
    }

    @JvmStatic
    fun createUser(createUserInfo: CreateUserInfo): Flowable<ResponseResult<CreateInfoModel>> {
        // Sends the typed CreateUserInfo object directly, like the passport calls above.
        val service = ApiServiceManager.getInstance().obtainService(UserGatewayService::class.java)
        return service.createUser(createUserInfo).compose(RxSchedulers.ioToMain())
    }

    @Host(value = "https://api.example")
    interface PassportService {
        //获取验证码
        @POST("/passport/verification/v2/send")
        fun sendVerifyCode(@Body code: GetVerifyCode): Flowable<ResponseResult<GetVerifyCodeResp>>

        //校验验证码
        @POST("/passport/verification/v2/check")
        fun checkVerifyCode(@Body code: CheckVerifyCode): Flowable<ResponseResult<CheckVerifyCodeResp>>

        //登陆
        @POST("/passport/login/v2/code")
        fun loginWithVerifyCode(@Body login: VerifyCodeLogin): Flowable<ResponseResult<LoginResponseModel>>

        //密码登陆
        @POST("/passport/login/v1/mobile")
        fun loginWithPassword(@Body login: PasswordLogin): Flowable<ResponseResult<LoginResponseModel>>

        //Activate account with invite code
        @POST("/passport/account/inviteCode/activateAccount")
        fun activateInviteCode(@Body requestBody: RequestBody): Flowable<ResponseResult<Boolean>>
    }

}
