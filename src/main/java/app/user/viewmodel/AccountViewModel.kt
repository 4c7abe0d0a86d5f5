/*
 * Runs the account screen's server calls and publishes each outcome in its own LiveData field:
 * password change, profile load, avatar key update, single setting update and avatar file upload.
 * Each method builds an observable from UserRepository or UploadHelper, subscribes an anonymous
 * subscriber whose callbacks write the matching field, and passes that subscriber to addListener.
 * uploadAvatar chains into uploadPhotoKey, so a successful upload fills uploadResult first and
 * photoKeyResult afterwards.
 */
package app.user.viewmodel

import android.app.Application
import android.net.Uri
import app.toast.ToastUtils2
import app.user2.UserManager
import app.viewmodel2.CoreViewModel
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.net.bean.ResponseResult
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.android.pt.user.net.request.ChangePwdRequest
import com.velvatra.android.pt.user.net.response.UserProfileMo
import com.velvatra.fileupload.repository.model.UploadResult
import common.UploadHelper
import common.UploadResultSubscriber
import androidx.lifecycle.MutableLiveData
import ui.util.PasswordEncoder
import user.UserRepository

class AccountViewModel(application: Application) : CoreViewModel(application) {

    init {
        AppMethodBeat.i(8583)
        AppMethodBeat.o(8583)
    }

    /**
     * Receives only the success model of setKeyValue; a failure shows a toast and leaves the value
     * unchanged.
     */
    val keyValueResult = MutableLiveData<Boolean>()
    val profileResult = MutableLiveData<UserProfileMo>()
    val uploadResult = MutableLiveData<UploadResult>()
    /**
     * Holds the whole ResponseResult rather than the unwrapped model, so observers can read a
     * failed result's content too; null means the call errored.
     */
    val photoKeyResult = MutableLiveData<ResponseResult<String>>()
    /**
     * Is false after a failure or error; on success it carries the server's Boolean, which may
     * itself be null.
     */
    val changePwdResult = MutableLiveData<Boolean>()

    /**
     * type is passed into ChangePwdRequest unchanged. A blank oldPwd, for example when the account
     * has no password yet, leaves oldPassword unset, so only the encoded new password is sent.
     */
    fun changePassword(oldPwd: String, newPwd: String, type: Int) {
        AppMethodBeat.i(8582)
        // 新旧密码都经过编码后再提交
        val request = ChangePwdRequest(PasswordEncoder.encode(newPwd), type).apply {
            if (oldPwd.isNotBlank()) {
                oldPassword = PasswordEncoder.encode(oldPwd)
            }
        }
        val observable = UserRepository.changePassword(request)
        val subscriber: ResultSubscriber<Boolean> =
                object : ResultSubscriber<Boolean>(true) {
                    override fun onSuccesses(model: Boolean?) {
                        AppMethodBeat.i(8548)
                        super.onSuccesses(model)
                        changePwdResult.value = model
                        // After a successful change the account counts as having a password, so
                        // the absence flag is cleared if UserManager still reports none.
                        if (!UserManager.getInstance().hasPassword()) {
                            UserManager.getInstance().setPasswordAbsence(false)
                        }
                        AppMethodBeat.o(8548)
                    }

                    override fun onFailure(code: String?, msg: String?) {
                        AppMethodBeat.i(8550)
                        super.onFailure(code, msg)
                        // The server's message is shown as a toast; observers only receive false.
                        ToastUtils2.showIconFont(msg)
                        changePwdResult.value = false
                        AppMethodBeat.o(8550)
                    }

                    override fun onError(e: Throwable) {
                        AppMethodBeat.i(8552)
                        super.onError(e)
                        changePwdResult.value = false
                        AppMethodBeat.o(8552)
                    }

                }
        observable.subscribe(subscriber)
        addListener(subscriber)
        AppMethodBeat.o(8582)
    }

    /**
     * Success posts the profile, while failure and error both post null, so an observer must treat
     * null as a failed load.
     */
    fun loadProfile() {
        AppMethodBeat.i(8578)
        val observable = UserRepository.getUserProfile()
        val subscriber: ResultSubscriber<UserProfileMo> =
                object : ResultSubscriber<UserProfileMo>() {
                    override fun onSuccesses(model: UserProfileMo?) {
                        AppMethodBeat.i(8554)
                        super.onSuccesses(model)
                        profileResult.value = model
                        AppMethodBeat.o(8554)
                    }

                    override fun onFailure(code: String?, msg: String?) {
                        AppMethodBeat.i(8557)
                        super.onFailure(code, msg)
                        profileResult.value = null
                        AppMethodBeat.o(8557)
                    }

                    override fun onError(e: Throwable) {
                        AppMethodBeat.i(8560)
                        super.onError(e)
                        profileResult.value = null
                        AppMethodBeat.o(8560)
                    }
                }
        observable.subscribe(subscriber)
        addListener(subscriber)
        AppMethodBeat.o(8578)
    }

    fun uploadPhotoKey(key: String?) {
        AppMethodBeat.i(8580)
        val observable = UserRepository.updateAvatar(key)
        val subscriber: ResultSubscriber<String> =
                object : ResultSubscriber<String>() {
                    // onSuccess and onFailure are overridden at the ResponseResult level rather
                    // than onSuccesses, so photoKeyResult gets the raw result in both cases.
                    override fun onSuccess(result: ResponseResult<String>) {
                        AppMethodBeat.i(8563)
                        super.onSuccess(result)
                        photoKeyResult.value = result
                        AppMethodBeat.o(8563)
                    }

                    override fun onFailure(responseResult: ResponseResult<String>?) {
                        AppMethodBeat.i(8564)
                        super.onFailure(responseResult)
                        photoKeyResult.value = responseResult
                        AppMethodBeat.o(8564)
                    }

                    override fun onError(e: Throwable) {
                        AppMethodBeat.i(8565)
                        super.onError(e)
                        photoKeyResult.value = null
                        AppMethodBeat.o(8565)
                    }
                }
        observable.subscribe(subscriber)
        addListener(subscriber)
        AppMethodBeat.o(8580)
    }

    /**
     * Only onSuccesses and onFailure are overridden. onError falls through to the base subscriber,
     * so keyValueResult is not touched on an error.
     */
    fun setKeyValue(key: String, value: String) {
        AppMethodBeat.i(8581)
        val observable = UserRepository.updateSetting(key, value)
        val subscriber: ResultSubscriber<Boolean> = object : ResultSubscriber<Boolean>(true) {
            override fun onSuccesses(model: Boolean?) {
                AppMethodBeat.i(8566)
                super.onSuccesses(model)
                keyValueResult.value = model
                AppMethodBeat.o(8566)
            }

            override fun onFailure(code: String?, msg: String?) {
                AppMethodBeat.i(8568)
                super.onFailure(code, msg)
                ToastUtils2.showIconFont(msg)
                AppMethodBeat.o(8568)
            }

        }
        observable.subscribe(subscriber)
        addListener(subscriber)
        AppMethodBeat.o(8581)
    }

    fun uploadAvatar(uri: Uri) {
        AppMethodBeat.i(8579)
        // The string "user" is passed to UploadHelper as the upload type for the file behind uri.
        val observable = UploadHelper.uploadUriByType("user", uri)
        val subscriber: UploadResultSubscriber = object : UploadResultSubscriber() {
            override fun onUploadSucceeded(result: UploadResult?) {
                AppMethodBeat.i(8574)
                uploadResult.value = result
                // The uploaded file's key is then sent to the server; a null result passes a null
                // key into uploadPhotoKey.
                uploadPhotoKey(result?.fileKey)
                AppMethodBeat.o(8574)
            }

            // Failure and error both post null and never reach uploadPhotoKey, so photoKeyResult
            // keeps its previous value.
            override fun onUploadFailed(result: UploadResult?) {
                AppMethodBeat.i(8575)
                uploadResult.value = null
                AppMethodBeat.o(8575)
            }

            override fun onError(t: Throwable?) {
                AppMethodBeat.i(8573)
                uploadResult.value = null
                AppMethodBeat.o(8573)
            }
        }
        observable.subscribe(subscriber)
        addListener(subscriber)
        AppMethodBeat.o(8579)
    }

}
