/*
 * Runs the first step of password recovery: the user has or types a phone number, requests a
 * verification code, enters it, and after a successful check is routed to "/login/resetPassword"
 * with the code and number. initWidgets injects the router extras and creates the
 * VerifyCodeViewModel. initPresenters reads those injected fields to prefill and lock the number
 * field, so it must run after initWidgets. detachPresenters subscribes to the view model's
 * countdown, code-sent and check-result LiveData. Text watchers then keep the get-code and reset
 * buttons enabled only for valid input.
 */
package com.velvatra.android.pt.login.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ishumei.smantifraud.SmAntiFraud
import com.velvatra.accountservice.AccountService
import com.velvatra.android.pt.commonbiz.base.PtBaseActivity
import com.velvatra.android.pt.commonbiz.repo.BaseUserInfo
import com.velvatra.android.pt.login.R
import com.velvatra.android.pt.login.net.request.CheckVerifyCode
import com.velvatra.android.pt.login.net.request.GetVerifyCode

import app.login.VerifyCodeViewModel
import app.util2.CommonUtils
import app.util4.DeviceUtils
import ext.isNotEmpty

import kotlinx.android.synthetic.main.login_activity_forget_password.*

import toolbar.enableLeftBack
import utils.addCountryCode
import utils.getColorCompat
import utils.getStringById
import keyboard.KeyboardUtils

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

/**
 * 忘记密码第一页
 */
@Route(path = "/login/forgetPassword")
class ForgetPasswordActivity(@LayoutRes private val layoutId: Int = R.layout.login_activity_forget_password) : PtBaseActivity(), View.OnClickListener {

    /**
     * 0 lets the user edit the number and puts focus on it; 1 also skips the phone-number check;
     * any nonzero value locks the number field and focuses the code field.
     */
    @Autowired
    @JvmField
    var inputType = 0

    @Autowired
    @JvmField
    var mobile: String? = null

    @Autowired
    @JvmField
    var nationCode: String? = "86"

    /**
     * Set in initWidgets; before that it is null, so every ?. call on it does nothing.
     */
    private var viewModel: VerifyCodeViewModel? = null

    companion object

    /**
     * Enables the get-code button when the number passes CommonUtils.isPhoneNumber or when
     * inputType is 1; for example, inputType 1 with an empty number still enables it.
     */
    private fun refreshGetCodeButton(mobileNumber: String) {
        // input type 1 skips the phone number check
        if (inputType == 1 || CommonUtils.isPhoneNumber(mobileNumber)) {
            tvGetVerifyCode.setTextColor(getColorCompat(R.color.colorPrimary))
            tvGetVerifyCode.isEnabled = true
        } else {
            tvGetVerifyCode.setTextColor(getColorCompat(R.color.common_text_gray))
            tvGetVerifyCode.isEnabled = false
        }
    }

    private fun refreshNextButton(authNumber: String, authCode: String) {
        // The next button needs a number 11 characters long after CommonUtils.trimAndRemoveSpaces
        // and a code of at least 4 characters; with an 11-character number, code "123" keeps it
        // disabled and "1234" enables it.
        val isButtonEnable = !TextUtils.isEmpty(authNumber) && !TextUtils.isEmpty(authCode) && CommonUtils.trimAndRemoveSpaces(authNumber).length == 11 && authCode.length >= 4

        btnReset.isEnabled = isButtonEnable
        btnReset.setTextColor(getColorCompat(if (isButtonEnable) R.color.white else R.color.common_text_disable))
    }

    override fun initPresenters() {
        super.initPresenters()
        this.toolbar?.run {
            enableLeftBack(this@ForgetPasswordActivity)
        }

        // Only inputType 0 lets the user change the number.
        etMobileNumber.isEnabled = inputType == 0

        // The text watchers are added later in this method, so a prefilled number does not fire
        // them, and the get-code button has to be refreshed here directly.
        if (mobile.isNotEmpty()) {
            etMobileNumber.setText(mobile)
            refreshGetCodeButton(mobile!!)
        }

        focusInput()
        setupTextWatchers()

        tvIconClearPhoneNumber.setOnClickListener(this)
        tvGetVerifyCode.setOnClickListener(this)
        btnReset.setOnClickListener(this)
    }

    override fun detachPresenters() {
        super.detachPresenters()

        // Each tick shows "Ns" and keeps the button disabled; at zero the countdown is cancelled
        // and the text, colour and enabled state are restored by a one-second timer.
        viewModel?.countdownSeconds?.observe(this, Observer { countdown ->
            tvGetVerifyCode.text = StringBuffer("${countdown}s")
            tvGetVerifyCode.setTextColor(getColorCompat(R.color.common_text_gray))
            tvGetVerifyCode.isEnabled = false
            if (countdown == 0L) {
                viewModel?.cancelCountdown()
                setLifecycleObserver(Single.timer(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { _ ->
                        tvGetVerifyCode.text = getStringById(R.string.login_get_auth_code)
                        tvGetVerifyCode?.setTextColor(getColorCompat(R.color.colorPrimary))
                        tvGetVerifyCode.isEnabled = true
                    })
            }
        })

        // Only a true status moves focus to the code field; false or null is ignored.
        viewModel?.codeSent?.observe(this, Observer { status ->
            if (status != true) return@Observer
            etMobileNumber.clearFocus()
            etVerifyCode.requestFocus()
        })

        // A null result is ignored; otherwise the server's checkResult becomes authCode, and
        // inputType is passed on to the reset screen.
        viewModel?.checkResult?.observe(this, Observer { result ->
            result ?: return@Observer

            ARouter.getInstance().build("/login/resetPassword")
                .withString("authCode", result.checkResult)
                .withString("mobileNumber", CommonUtils.trimAndRemoveSpaces(etMobileNumber.text.toString()))
                .withInt("inputType", inputType)
                .navigation()
        })

    }

    private fun setupTextWatchers() {
        etMobileNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Edits made while the number field lacks focus don't update the clear icon or the
                // buttons.
                if (etMobileNumber.isFocused) {
                    if (s.isNullOrBlank()) {
                        tvIconClearPhoneNumber.visibility = View.GONE
                        // A blank number disables only the reset button; the get-code button keeps
                        // its last state.
                        btnReset.isEnabled = false
                    } else {
                        tvIconClearPhoneNumber.visibility = View.VISIBLE
                        refreshGetCodeButton(CommonUtils.trimAndRemoveSpaces(s))
                        // Passes the raw text, because refreshNextButton trims spaces itself
                        // before checking the length.
                        refreshNextButton(s.toString(), etVerifyCode.text.toString())
                    }
                }
            }
        })

        etVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Unlike the number watcher, this one runs whether or not its field has focus.
                refreshNextButton(etMobileNumber.text.toString(), s.toString())
            }
        })

        etMobileNumber.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> tvIconClearPhoneNumber.visibility = if (hasFocus && !TextUtils.isEmpty(etMobileNumber.text)) View.VISIBLE else View.GONE }
    }

    private fun focusInput() {
        // For inputType 0 the cursor is placed after any prefilled number; otherwise the code
        // field takes focus.
        val inputBox: EditText = if (inputType == 0) etMobileNumber.apply { setSelection(etMobileNumber.text?.length ?: 0) } else etVerifyCode
        inputBox.requestFocus()
        // The keyboard is opened 500 ms later by ShowKeyboardTask, not straight away.
        inputBox.postDelayed(ShowKeyboardTask(inputBox), 500)
    }

    override fun initWidgets() {
        super.initWidgets()
        // Fills inputType, mobile and nationCode from the intent extras, which initPresenters then
        // reads.
        ARouter.getInstance().inject(this)
        viewModel = ViewModelProvider(this).get(VerifyCodeViewModel::class.java)
    }

    override fun getLayoutId(): Int = layoutId

    /**
     * The getter always returns true, so a value passed to the setter reaches the superclass but
     * never changes what this property reports.
     */
    override var isToolbarShown: Boolean
        get() = true
        set(value) {
            super.isToolbarShown = value
        }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.tvIconClearPhoneNumber -> etMobileNumber.text?.clear()

            R.id.tvGetVerifyCode -> {
                // The number is stripped of spaces and passed through addCountryCode, and both
                // device identifiers are sent along with it.
                val getVerifyCode = GetVerifyCode("1", CommonUtils.trimAndRemoveSpaces(etMobileNumber.text.toString()).addCountryCode(),
                    DeviceUtils.getDeviceId(), SmAntiFraud.getDeviceId())

                // Adds the mobileEnc value from the BaseUserInfo service to the request before it
                // is sent.
                getVerifyCode.mobileEnc = AccountService.getInstance().findService(BaseUserInfo::class.java).mobileEnc
                viewModel?.sendVerifyCode(this, getVerifyCode)
            }

            R.id.btnReset -> {
                // Hides the keyboard before the check result can move the user to the next screen.
                KeyboardUtils.hideSoftInput(etMobileNumber)
                // Uses the same cleaned and country-coded number as the get-code request.
                val checkVerifyCode = CheckVerifyCode(etVerifyCode.text.toString(), "1",
                    CommonUtils.trimAndRemoveSpaces(etMobileNumber.text.toString()).addCountryCode())

                viewModel?.checkVerifyCode(checkVerifyCode)
            }
        }
    }

    /**
     * Keeps the target EditText so that the delayed post in focusInput can open the keyboard on
     * it.
     */
    class ShowKeyboardTask(val text: EditText) : Runnable {
        override fun run() {
            KeyboardUtils.showSoftInput(text)
        }
    }
}
