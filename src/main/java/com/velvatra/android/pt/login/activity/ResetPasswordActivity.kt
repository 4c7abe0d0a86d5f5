/*
 * Screen for setting a new password. It reads authCode, mobileNumber and inputType from the intent
 * through ARouter injection. A watcher toggles the clear icon and enables confirm for trimmed
 * input of eight or more characters. The eye icon switches between masked and visible text.
 * Confirm sends a ResetPassword request through LoginViewModel.resetPassword. The resetResult
 * observer shows a success toast and then navigates on by inputType. viewModel is assigned in
 * initWidgets and observed in detachPresenters, so with a null viewModel neither the request nor
 * the observer happens.
 */
package com.velvatra.android.pt.login.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.commonbiz.base.PtBaseActivity
import com.velvatra.android.pt.login.net.request.ResetPassword
import com.velvatra.tracker.annotation.TrackerDataInstrumented
import keyboard.KeyboardUtils
import kotlinx.android.synthetic.main.activity_reset_password.*
import res.R
import toast.ToastUtils
import app.tracker.AutoTrackerHelper
import toolbar.enableLeftBack
import ui.util.PhoneMaskUtils
import util.getColorCompat
import util.getStringById
import app.login.LoginViewModel

/**
 * 描述: 设置密码
 */
@Route(path = "/login/resetPassword")
class ResetPasswordActivity(private val layoutId: Int = R.layout.activity_reset_password) : PtBaseActivity(), View.OnClickListener {

    override fun getLayoutId(): Int = layoutId

    /**
     * Passed unchanged into the ResetPassword request. It may be null when no extra was given.
     */
    @Autowired
    @JvmField
    var authCode: String? = null

    @Autowired
    @JvmField
    var mobileNumber: String = ""

    /**
     * After a successful reset, 0 navigates to "/login/login" and any other value, for example 1,
     * navigates to "/user/changePassword".
     */
    @Autowired
    @JvmField
    var inputType: Int = 0

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    /**
     * The getter always returns true whatever is assigned. The setter only forwards the value to
     * the base class.
     */
    override var isToolbarShown: Boolean
        get() = true
        set(value) {
            super.isToolbarShown = value
        }

    var viewModel: LoginViewModel? = null

    override fun initWidgets() {
        AppMethodBeat.i(17994)
        super.initWidgets()
        // Must run before any click reads authCode, mobileNumber or inputType.
        ARouter.getInstance().inject(this)
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        AppMethodBeat.o(17994)
    }

    override fun initPresenters() {
        AppMethodBeat.i(17996)
        super.initPresenters()
        // The back arrow is only enabled when the layout provides a toolbar.
        toolbar?.let { it.enableLeftBack(this) }
        addPasswordWatcher()
        tvIconClearPwd.setOnClickListener(this)
        tvIconChangePwdStatus.setOnClickListener(this)
        btnConfirm.setOnClickListener(this)
        AppMethodBeat.o(17996)
    }

    override fun detachPresenters() {
        AppMethodBeat.i(18001)
        super.detachPresenters()
        // A false result returns early and leaves the screen open. Otherwise a toast is shown and
        // navigation follows.
        viewModel?.resetResult?.observe(this, {
            AppMethodBeat.i(17986)
            AppMethodBeat.i(17987)
            if (it == false) {
                AppMethodBeat.o(17987)
                AppMethodBeat.o(17986)
                return@observe
            }
            ToastUtils.showIconFontDefault(R.string.resetSuccessTip)
            val navPath = if (inputType == 0) {
                "/login/login"
            } else {
                "/user/changePassword"
            }
            // With CLEAR_TOP, if the target screen is already in the task, the screens above it
            // are removed, this one included. The observer does not call finish itself.
            ARouter.getInstance().build(navPath).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation()
            AppMethodBeat.o(17987)
            AppMethodBeat.o(17986)
        })
        AppMethodBeat.o(18001)
    }

    private fun addPasswordWatcher() {
        AppMethodBeat.i(17998)
        etPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                AppMethodBeat.i(17983)
                // Empty or whitespace-only input hides the clear icon and disables confirm.
                if (s.isNullOrBlank()) {
                    tvIconClearPwd?.visibility = View.GONE
                    updateConfirmButton(false)
                } else {
                    tvIconClearPwd.visibility = View.VISIBLE
                    // 8 characters enable confirm and 7 do not. Input is trimmed on submit, so the
                    // count here ignores leading and trailing spaces.
                    val isPwdRuleOk = s.trim().length >= 8
                    updateConfirmButton(isPwdRuleOk)
                }
                AppMethodBeat.o(17983)
            }
        })
        AppMethodBeat.o(17998)
    }

    /**
     * Keeps the enabled state and the text color in step, so a disabled button is also shown in
     * the disabled color.
     */
    private fun updateConfirmButton(isEnable: Boolean) {
        AppMethodBeat.i(18000)
        btnConfirm.isEnabled = isEnable
        btnConfirm.setTextColor(getColorCompat(if (isEnable) R.color.colorEnabled else R.color.colorDisabled))
        AppMethodBeat.o(18000)
    }

    @TrackerDataInstrumented
    override fun onClick(v: View?) {
        AppMethodBeat.i(18004)
        when (v?.id) {
            R.id.tvIconClearPwd -> {
                // Clearing the text fires the watcher, which hides the clear icon and disables
                // confirm.
                etPassword.text?.clear()
            }
            R.id.tvIconChangePwdStatus -> {
                // Each tap flips the state. When selected, the password is shown as plain text
                // with the open-eye glyph. When not selected, it is masked with the closed-eye
                // glyph.
                tvIconChangePwdStatus.isSelected = !tvIconChangePwdStatus.isSelected
                if (tvIconChangePwdStatus.isSelected) {
                    etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                tvIconChangePwdStatus.text = getStringById(if (tvIconChangePwdStatus.isSelected) R.string.iconEyeOpen else R.string.iconEyeClosed)
                // Puts the cursor back at the end of the text after the transformation method is
                // swapped.
                etPassword.setSelection(etPassword.text.length)
            }
            R.id.btnConfirm -> {
                KeyboardUtils.hideKeyboard(etPassword)
                // The trimmed password goes through PhoneMaskUtils.maskValue before it is packed
                // with authCode and mobileNumber. With a null viewModel, nothing is sent.
                viewModel?.resetPassword(ResetPassword(PhoneMaskUtils.maskValue(etPassword.text.toString().trim()), authCode, mobileNumber))
            }

        }
        // Runs for every click, including a null view or an unmatched id.
        AutoTrackerHelper.trackViewOnClick(v)
        AppMethodBeat.o(18004)
    }

    companion object {
        init {
            AppMethodBeat.i(18008)
            AppMethodBeat.o(18008)
        }
    }
}
