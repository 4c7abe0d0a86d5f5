/*
 * Runs a screen where the user types an SMS code for the trace and scene passed to start(). The
 * flow is: start() packs extras into an Intent, initArguments reads them back, and initPresenters
 * wires the inputs and starts a per-second countdown that locks the resend and voice options. A
 * complete code goes to SecurityRepository.verifySms and the screen closes, while going back
 * reports failure through VerifyService. The countdown runs through a Handler that onDestroy
 * clears.
 */
package com.elralix.verification.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.ui.widget.VerificationCodeView
import com.velvatra.lux.base.BaseActivity
import com.velvatra.lux.widget.dialog.LuxDialog

import app.verify2.SecurityRepository
import app.util4.HighlightUtils
import app.util8.AppHelper
import app.util8.AppHelper.addBackButton
import app.util8.VerifyReason
import app.util8.VerifyService
import app.util8.ViewIds
import app.util8.LayoutIds
import app.toast.ToastUtils2
import app.tracker.AutoTrackerHelper
import keyboard.KeyboardUtils
import util.getStringById

class SMSVerifyActivity : BaseActivity() {

    /**
     * These fields are filled only in initArguments. traceId and scene are forwarded unchanged to
     * both SecurityRepository calls.
     */
    private var traceId: String? = null
    private var scene: String? = null
    private var phoneNumber: String? = null
    private var errorHint: String? = null
    /**
     * This is the length, in seconds, of the first countdown. It stays 60 when the extra is
     * absent.
     */
    private var countDownTime: Long = 60

    override fun getLayoutId(): Int {
        return LayoutIds.activitySmsVerify
    }

    /**
     * The keys must match the ones written in start().
     */
    override fun initArguments(arguments: Bundle) {
        AppMethodBeat.i(2484);
        super.initArguments(arguments)
        traceId = arguments.getString("traceId")
        scene = arguments.getString("scene")
        phoneNumber = arguments.getString("phone_number")
        // start() omits this extra for a null or non-positive countDown, so passing 0 still gives
        // a 60-second countdown here.
        countDownTime = arguments.getLong("count_down_time", 60)
        errorHint = arguments.getString("error_hint")
        AppMethodBeat.o(2484);
    }

    override fun initData() {
        AppMethodBeat.i(2485);
        super.initData()
        toolbar?.let {
            it.addBackButton(this)
            it.setTitleText(VerifyReason.title.getStringById())
        }
        AppMethodBeat.o(2485);
    }

    override fun initPresenters() {
        AppMethodBeat.i(2486);
        super.initPresenters()
        findViewById<TextView>(ViewIds.desc).text = VerifyReason.descPrefix.getStringById() + AppHelper.getAppName(application)
        // With a blank phone number, no listeners, countdown or keyboard are set up, so only the
        // description and any error hint appear.
        if (phoneNumber.isNullOrBlank()) {
        } else {
            findViewById<TextView>(ViewIds.toPhoneTv).text = "验证码已发送至 $phoneNumber"
            initListeners()
            startCountDown(countDownTime)
            // Replaces the solution text with HighlightUtils' styled version, marking the phrase
            // 查看解决方案 in blue.
            findViewById<TextView>(ViewIds.solution).text = HighlightUtils.highlightText(
                findViewById<TextView>(ViewIds.solution).text.toString(), "查看解决方案",
                Color.parseColor("#1D9AFF"), 0
            )
            AppHelper.showKeyboardDelayed(this, findViewById<VerificationCodeView>(ViewIds.verificationCodeView))
        }

        // The hint toast appears whether or not a phone number was given.
        if (errorHint.isNullOrBlank().not()) {
            ToastUtils2.show(errorHint!!)
        }

        AppMethodBeat.o(2486);
    }

    private fun initListeners() {
        AppMethodBeat.i(2489);
        findViewById<VerificationCodeView>(ViewIds.verificationCodeView)
            .setmOnPutCodeListener(object : VerificationCodeView.OnPutCodeListener {

                override fun onShowKeyboard() {
                    AppMethodBeat.i(2351);
                    AppHelper.showKeyboardDelayed(
                        this@SMSVerifyActivity,
                        findViewById<VerificationCodeView>(ViewIds.verificationCodeView)
                    )
                    AppMethodBeat.o(2351);
                }

                override fun onCodeChanged() {

                }

                // Blank input is ignored. Otherwise the code is sent with traceId and scene, and
                // the activity finishes right away because the call's result is not used.
                override fun onInputComplete(arg: String?) {
                    AppMethodBeat.i(2350);
                    if (!arg.isNullOrBlank()) {
                        SecurityRepository.verifySms(
                            this@SMSVerifyActivity,
                            traceId,
                            scene,
                            arg
                        )
                        finish()
                    }
                    AppMethodBeat.o(2350);
                }
            })

        // The voice option asks for confirmation in a dialog before requesting anything.
        findViewById<TextView>(ViewIds.voiceCodeTv).setOnClickListener {
            AppMethodBeat.i(2398);
            showResendDialog()
            AutoTrackerHelper.trackViewClick(it)
            AppMethodBeat.o(2398);
        }

        // Resend stays disabled during a countdown, so it can only be clicked after the count
        // reached zero and cleared the Handler. This keeps a single chain of ticks running.
        findViewById<TextView>(ViewIds.resendTv).setOnClickListener {
            AppMethodBeat.i(2406);
            startCountDown(60)
            requestVerifyCode()
            AutoTrackerHelper.trackViewClick(it)
            AppMethodBeat.o(2406);
        }

        // Hides the keyboard before routing away so it does not stay over the help page.
        findViewById<TextView>(ViewIds.solution).setOnClickListener {
            AppMethodBeat.i(2411);
            KeyboardUtils.hideKeyboard(findViewById<VerificationCodeView>(ViewIds.verificationCodeView))
            ARouter.getInstance().build("https://h5.verify.example/pandora/218").navigation()
            AutoTrackerHelper.trackViewClick(it)
            AppMethodBeat.o(2411);
        }
        AppMethodBeat.o(2489);
    }

    /**
     * Confirming restarts the countdown and requests a voice code. The negative button passes no
     * listener.
     */
    private fun showResendDialog() {
        AppMethodBeat.i(2490);
        LuxDialog.Builder()
            .setMessage(VerifyReason.voiceCodeMessage.getStringById())
            .setNegativeButton(VerifyReason.cancel.getStringById(), null)
            .setPositiveButton(
                VerifyReason.confirm.getStringById()
            ) { dialog: DialogInterface?, which: Int ->
                AppMethodBeat.i(2424);
                startCountDown(60)
                requestVerifyCode(true)
                AutoTrackerHelper.trackDialogClick(dialog, which)
                AppMethodBeat.o(2424);
            }
            .show(supportFragmentManager)
        AppMethodBeat.o(2490);
    }

    /**
     * isVoice defaults to false, which makes this an SMS request. The subscriber is also passed to
     * setLifecycleObserver.
     */
    private fun requestVerifyCode(isVoice: Boolean = false) {
        AppMethodBeat.i(2491);
        val subscriber = VerifyInitSubscriber()
        SecurityRepository.initSmsVerify(traceId, scene, isVoice)
            .subscribe(subscriber)
        setLifecycleObserver(subscriber)
        AppMethodBeat.o(2491);
    }

    /**
     * This is the end state of a countdown, with resend re-enabled.
     */
    private fun resetResendButton() {
        AppMethodBeat.i(2487);
        findViewById<TextView>(ViewIds.resendTv)?.text = "重新获短信取验证码"
        findViewById<TextView>(ViewIds.resendTv)?.isEnabled = true
        // Compares the first three characters with "+86". For example, "+8613..." shows the voice
        // option, while "+4420..." hides it.
        val isChina = "+86" == phoneNumber?.substring(0, 3)
        findViewById<TextView>(ViewIds.voiceCodeTv)?.visibility = if (isChina) View.VISIBLE else View.GONE
        findViewById<TextView>(ViewIds.solution).visibility = if (isChina) View.VISIBLE else View.VISIBLE
        AppMethodBeat.o(2487);
    }

    /**
     * Each call shows c, disables resend, hides the voice option and posts itself with c - 1 after
     * 1000 ms. For example, c = 3 shows 3, 2, 1, then resets on the call with 0 about three
     * seconds later.
     */
    private fun startCountDown(c: Long) {
        AppMethodBeat.i(2488);
        if (c <= 0) {
            resetResendButton()
            // Drops any tick still queued on the Handler.
            handle.removeCallbacksAndMessages(null)
        } else {
            findViewById<TextView>(ViewIds.resendTv)?.text =
                StringBuffer(c.toString() + "秒后重新获取验证码")
            findViewById<TextView>(ViewIds.resendTv)?.isEnabled = false
            findViewById<TextView>(ViewIds.voiceCodeTv)?.visibility = View.GONE
            // Posting through handle lets onDestroy cancel pending ticks.
            handle.postDelayed({
                AppMethodBeat.i(2453);
                startCountDown(c - 1)
                AppMethodBeat.o(2453);
            }, 1000)
        }
        AppMethodBeat.o(2488);
    }

    /**
     * Leaving with back is reported as a failed verification after the normal back handling runs.
     */
    override fun onBackPressed() {
        AppMethodBeat.i(2493);
        super.onBackPressed()
        KeyboardUtils.hideKeyboard(findViewById<VerificationCodeView>(ViewIds.verificationCodeView))
        VerifyService.emitFailure()
        AppMethodBeat.o(2493);
    }

    override fun onDestroy() {
        AppMethodBeat.i(2494);
        super.onDestroy()
        // Stops queued countdown ticks from touching views after the activity is destroyed.
        handle.removeCallbacksAndMessages(null)
        AppMethodBeat.o(2494);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that first reads this property.
     */
    private val handle: Handler by lazy { Handler() }

    /**
     * The getter always returns true, so a value set here is never read back by this class.
     */
    override var isToolbarShown: Boolean
        get() {
            return true
        }
        set(value) {
            super.isToolbarShown = value
        }

    override fun isStateLayoutEnabled(): Boolean {
        return true
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    companion object {

        /**
         * FLAG_ACTIVITY_NEW_TASK allows launching from a non-Activity context. countDown is stored
         * only when it is above zero, and errorHint only when it is not blank.
         */
        fun start(context: Context, traceId: String, scene: String, mobile: String, countDown: Long? = null, errorHint: String? = null) {
            AppMethodBeat.i(2295);
            val intent = Intent(context, SMSVerifyActivity::class.java).apply {
                putExtra("traceId", traceId)
                putExtra("scene", scene)
                putExtra("phone_number", mobile)
                if (countDown != null &&countDown > 0) {
                    putExtra("count_down_time", countDown)
                }
                if (errorHint?.isNotBlank() == true) {
                    putExtra("error_hint", errorHint)
                }
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            AppMethodBeat.o(2295);
        }
    }
}
