/*
 * Runs the login network calls (password login, verification-code login, password reset and token
 * refresh) and reports their outcomes to the UI through LiveData. Each public method builds an
 * observable from LoginApi, subscribes a ResultSubscriber whose callbacks turn success, failure
 * and error into values on loginResult or resetResult, and passes that subscriber to addListener.
 * Both login paths share loginResult and record in UserPreference which path succeeded.
 */
package app.login

import android.app.Application
import android.text.TextUtils
import app.prefs.UserPreference
import app.toast.ToastUtils2
import app.user2.UserManager
import app.viewmodel2.CoreViewModel
import com.elralix.net.bean.ResponseResult
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.accountservice.AccountService
import com.velvatra.android.pt.commonbiz.repo.BaseUserInfo
import com.velvatra.android.pt.commonbiz.repo.login.LoginResponseModel
import com.velvatra.android.pt.login.net.request.PasswordLogin
import com.velvatra.android.pt.login.net.request.ResetPassword
import com.velvatra.android.pt.login.net.request.VerifyCodeLogin
import com.velvatra.android.pt.login.net.response.RefreshToken
import androidx.lifecycle.MutableLiveData
import login.network.ApiResult
import login.network.LoginApi

class LoginViewModel(application: Application) : CoreViewModel(application) {
    /**
     * Gets an ApiResult wrapping the model on success, an ApiResult wrapping the whole failure
     * response on a server failure, and null on a thrown error, so observers must handle a null
     * value.
     */
    val loginResult: MutableLiveData<ApiResult<LoginResponseModel>> = MutableLiveData()
    /**
     * Gets the server's Boolean on success and false on failure or error; a success with a null
     * body posts nothing.
     */
    val resetResult: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 登录
     *
     * @param passwordLogin 密码登录的model
     */
    fun loginByPassword(passwordLogin: PasswordLogin) {
        val observable = LoginApi.loginWithPassword(passwordLogin)
        val subscriber = object : ResultSubscriber<LoginResponseModel>(){
            override fun onSuccesses(model: LoginResponseModel?) {
                super.onSuccesses(model)
                // A success with no body posts nothing, so observers of loginResult get no update
                // at all in that case.
                if (model == null ) {
                    return
                }
                loginResult.setValue(ApiResult(model))
                // This is stored as true here and false in loginByVerifyCode, so the flag reflects
                // whichever login path succeeded last.
                UserPreference.getInstance().put("is_pwd_login", true)
            }

            override fun onFailure(responseResult: ResponseResult<LoginResponseModel>?) {
                super.onFailure(responseResult)
                loginResult.setValue(ApiResult(responseResult))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Null, rather than an ApiResult, keeps a thrown error apart from a
                // server-reported failure handled in onFailure.
                loginResult.setValue(null)

            }
        }
        observable.subscribe(subscriber)
        addListener(subscriber)
    }

    /**
     * 重置密码
     *
     * @param resetPassword 重置密码的model
     */
    fun resetPassword(resetPassword: ResetPassword) {
        val observable = LoginApi.resetPassword(resetPassword)
        val subscriber = object : ResultSubscriber<Boolean>() {
            override fun onSuccesses(model: Boolean?) {
                super.onSuccesses(model)
                if (model == null) {
                    return
                }
                resetResult.setValue(model)
            }

            override fun onFailure(code: String?, msg: String?) {
                super.onFailure(code, msg)
                // The server message appears only in this toast; observers of resetResult get just
                // false.
                ToastUtils2.showIconFont(msg)
                resetResult.setValue(false)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                resetResult.setValue(false)
            }
        }
        observable.subscribe(subscriber)
        addListener(subscriber)
    }

    /**
     * 登录
     *
     * @param verifyCodeLogin 验证码登录的model
     */
    fun loginByVerifyCode(verifyCodeLogin: VerifyCodeLogin) {
        val observable = LoginApi.loginWithVerifyCode(verifyCodeLogin)
        val subscriber = object : ResultSubscriber<LoginResponseModel>() {
            override fun onSuccesses(model: LoginResponseModel?) {
                super.onSuccesses(model)
                if (model == null) {
                    return
                }
                loginResult.setValue(ApiResult(model))
                UserPreference.getInstance().put("is_pwd_login", false)
            }

            override fun onFailure(responseResult: ResponseResult<LoginResponseModel>?) {
                super.onFailure(responseResult)
                loginResult.setValue(ApiResult(responseResult))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                loginResult.setValue(null)
            }
        }
        observable.subscribe(subscriber)
        addListener(subscriber)
    }

    /**
     * The refreshed token is only written to storage by RefreshTokenSubscriber and is not exposed
     * through any LiveData.
     */
    fun refreshToken() {
        val observable = LoginApi.queryRefresh()
        val subscriber = RefreshTokenSubscriber()
        observable.subscribe(subscriber)
        addListener(subscriber)
    }

    private class RefreshTokenSubscriber : ResultSubscriber<RefreshToken>() {
        override fun onSuccesses(model: RefreshToken?) {
            super.onSuccesses(model)
            // replace != false lets both true and null through, so a response with replace = null
            // and a non-empty accessToken still updates the token; only an explicit false, a null
            // model or an empty token is ignored.
            if (model!=null && model.replace != false && !TextUtils.isEmpty(model.accessToken)) {
                val userInfo: BaseUserInfo =
                        AccountService.getInstance().findService(BaseUserInfo::class.java)
                // The token is saved to UserManager and copied onto the BaseUserInfo found by
                // AccountService, which is then refreshed, so both stores end up with the same
                // token.
                UserManager.getInstance().saveAccessToken(model.accessToken)
                userInfo.accessToken = model.accessToken
                AccountService.getInstance().refresh(userInfo)
            }
        }
    }
}
