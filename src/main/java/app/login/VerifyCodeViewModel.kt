/*
 * Drives the verification-code screen: sending a code, running the resend countdown, checking the
 * entered code and activating an invite code, each reported through its own LiveData. Sending goes
 * through GetVerifyCodeSubscriber. On success it starts the countdown. On code 41208 it opens a
 * slide verification dialog and resends with the returned rid. On code 41206 it reads a wait time
 * from the server message and starts a countdown of that length. The counting flag and
 * countdownDisposable are shared by startCountdown and cancelCountdown so that one countdown runs
 * at a time.
 */
package app.login

import android.app.Application
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import app.toast.ToastUtils2
import utils.ErrorHandler
import app.util4.DurationParser
import app.viewmodel2.CoreViewModel
import verify.VerifyResult2
import com.elralix.net.bean.ResponseResult
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.android.pt.login.net.request.CheckVerifyCode
import com.velvatra.android.pt.login.net.request.GetVerifyCode
import com.velvatra.android.pt.login.net.response.CheckVerifyCodeResp
import com.velvatra.android.pt.login.net.response.GetVerifyCodeResp
import com.velvatra.android.pt.login.widget.SlideVerificationDialog
import androidx.lifecycle.MutableLiveData
import login.network.LoginApi
import observer.CountdownObserver
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class VerifyCodeViewModel(application: Application) : CoreViewModel(application) {
    val countdownSeconds = MutableLiveData<Long>()
    val codeSent = MutableLiveData<Boolean>()
    val checkResult = MutableLiveData<CheckVerifyCodeResp?>()
    val inviteResult = MutableLiveData<Boolean>()
    private var countdownDisposable: CountdownObserver<Long>? = null
    private var counting = false
    fun startCountdown(duration: Long = 60) {
        // While counting is true, a new call is ignored, even one with a different duration; the
        // flag is set back to false in cancelCountdown.
        if (counting) return//如果正在倒计时则不继续
        counting = true
        // intervalRange(1, duration, 0, 1, SECONDS) emits 1 through duration, the first value
        // immediately and then one per second; with the default 60 the mapped values run 59, 58, …
        // 0, so 0 arrives after 59 seconds.
        val observable = io.reactivex.Flowable.intervalRange(1, duration, 0, 1, TimeUnit.SECONDS)
                .map(CountdownMapper(duration))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        val observer = object : CountdownObserver<Long>() {
            override fun onNext(value: Long) {
                super.onNext(value)
                countdownSeconds.setValue(value)
            }
        }
        observable.subscribe(observer)
        countdownDisposable = observer
        addListener(observer)
    }

    /**
     * Clears counting before disposing, so a following startCountdown is allowed to start a new
     * timer.
     */
    fun cancelCountdown(){
        counting = false
        countdownDisposable?.dispose()
    }

    /**
     * Turns the tick index into seconds remaining: duration 60 and tick 1 give 59.
     */
    private class CountdownMapper(private val duration: Long) : io.reactivex.functions.Function<Long, Long> {
        override fun apply(t: Long): Long {
            return duration - t
        }

    }

    fun sendVerifyCode(activity: AppCompatActivity, getVerifyCode: GetVerifyCode) {
        val observable = LoginApi.sendVerifyCode(getVerifyCode)
        val subscriber = GetVerifyCodeSubscriber(this, activity, getVerifyCode, true)
        observable.subscribe(subscriber)
        addListener(subscriber)
    }

    private class GetVerifyCodeSubscriber(val viewModel: VerifyCodeViewModel, val activity: AppCompatActivity, val getVerifyCode: GetVerifyCode, withLoading: Boolean) : ResultSubscriber<GetVerifyCodeResp?>(withLoading) {
        override fun onSuccesses(model: GetVerifyCodeResp?) {
            super.onSuccesses(model)
            if (model == null) {
                // A missing body is routed to onError, which this class does not override, so
                // neither the countdown nor codeSent is touched.
                onError(Throwable("response object is null"))
                return
            }
            // A successful send starts the default 60-second countdown before codeSent becomes
            // true.
            viewModel.startCountdown()
            viewModel.codeSent.setValue(true)
        }

        override fun onFailure(responseResult: ResponseResult<GetVerifyCodeResp?>?) {
            super.onFailure(responseResult)
            val msg = responseResult?.msg
            val code = responseResult?.code
            when (code) {
                "41208" -> {
                    val ext = responseResult?.ext
                    // certType is read from the response's ext map and cast to String; the
                    // listener resends the request once the slide check returns a result.
                    SlideVerificationDialog.showIn(activity, ext?.get("certType") as String?, SlideVerifyListener())
                }
                "41206" -> {
                    // Index 0 holds the parenthesised duration text, which is converted to seconds
                    // for the countdown; index 1 holds the message before the bracket, which is
                    // shown as a toast.
                    val parseErrorMessage = viewModel.parseErrorMessage(msg)
                    val displayMsg = parseErrorMessage[1]
                    val durationText = parseErrorMessage[0]
                    val seconds = DurationParser.parseSeconds(durationText)
                    // If a countdown is already running, this call is ignored and the existing one
                    // keeps going.
                    viewModel.startCountdown(seconds)
                    ToastUtils2.showIconFont(displayMsg)
                }
                else -> {
                    ErrorHandler.showError(activity, responseResult?.ext, msg)
                }
            }
        }

        private inner class SlideVerifyListener : SlideVerificationDialog.VerifyListener {
            override fun onVerifyResult(slideCode: VerifyResult2) {
                // The rid from the slide result is written into the same GetVerifyCode object so
                // that the repeated request carries it.
                getVerifyCode.rid = slideCode.rid
                viewModel.sendVerifyCode(activity, getVerifyCode)
            }
        }
    }

    /**
     * 报错信息解析器
     * 例: 操作过于频繁(5分钟后解除), 请稍后尝试
     */
    private fun parseErrorMessage(errorMsg: String?): Array<String> {
        val result: Array<String> = arrayOf("", "")
        if (TextUtils.isEmpty(errorMsg)) return result
        val matcher = pattern.matcher(errorMsg ?: "")
        // With the documented example, index 0 becomes 5分钟后解除 and index 1 becomes 操作过于频繁, since
        // start - 1 drops the opening bracket; without a match, both entries stay empty.
        if (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            result[0] = errorMsg!!.subSequence(start, end).toString()//msg分离出来的消息,时间时长
            val clearMsg = errorMsg.substring(0, start - 1)//括号之前部分的错误信息
            result[1] = clearMsg
        }
        return result
    }

    /**
     * 校验验证码
     * @param checkVerifyCode 携带验证码所需的数据
     */
    fun checkVerifyCode(checkVerifyCode: CheckVerifyCode) {
        val observable = LoginApi.checkVerifyCode(checkVerifyCode)
        val subscriber = object : ResultSubscriber<CheckVerifyCodeResp?>() {
            override fun onSuccesses(model: CheckVerifyCodeResp?) {
                super.onSuccesses(model)
                if (model == null) {
                    // Because this object overrides onError, a missing body ends up posting null
                    // to checkResult like any other error.
                    onError(Throwable("response object is null"))
                    return
                }
                checkResult.setValue(model)
            }

            override fun onFailure(code: String?, msg: String?) {
                super.onFailure(code, msg)
                ToastUtils2.showIconFont(msg)
                // Null on checkResult stands for any failed check; the server message is only
                // shown as a toast.
                checkResult.setValue(null)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                checkResult.setValue(null)
            }
        }
        observable.subscribe(subscriber)
        addListener(subscriber)
    }

    /**
     * 校验邀请码
     * @param inviteCode  邀请码
     */
    fun checkInviteCode(inviteCode: String) {
        val observable = LoginApi.activateInviteCode(inviteCode)
        val subscriber = object : ResultSubscriber<Boolean?>() {
            override fun onSuccesses(model: Boolean?) {
                super.onSuccesses(model)
                if (model == null) {
                    // Unlike the other calls, a missing body here is posted as false instead of
                    // being dropped.
                    inviteResult.setValue(false)
                    return
                }
                inviteResult.setValue(model)
            }

            override fun onFailure(code: String?, msg: String?) {
                super.onFailure(code, msg)
                ToastUtils2.showIconFont(msg)
                inviteResult.setValue(false)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                inviteResult.setValue(false)
            }
        }
        observable.subscribe(subscriber)
        addListener(subscriber)
    }

    companion object {
        /**
         * The lookbehind and lookahead keep the brackets out of the match, and the lazy .+? stops
         * at the first closing bracket.
         */
        private val pattern = Pattern.compile("(?<=\\()(.+?)(?=\\))") // 匹配括号内的内容
    }
}
