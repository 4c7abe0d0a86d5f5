/*
 * Runs the phone login screen, which signs a user in either with an SMS verification code or with
 * a password, chosen by the isPasswordLogin flag and toggled in place. Text watchers and focus
 * listeners keep the clear icons, the get-code button and the login button in step with what is
 * typed, and onClick dispatches every button tap. Requests are asynchronous: submitLogin and
 * requestVerifyCode hand request objects to one of two ViewModels, and LiveData observers react to
 * the countdown, the sent code, the code check and the login result. A code login takes two steps,
 * because the token from the check feeds loginByVerifyCode, while a password login goes straight
 * to loginByPassword; both end in one result observer that stores the session and navigates, or
 * shows an error. No login request is sent until the agreement checkbox is selected.
 */
package com.velvatra.android.pt.login.activity

import android.app.Dialog
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import app.analytics.AnalyticsHelper

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.ishumei.smantifraud.SmAntiFraud
import com.velvatra.accountservice.AccountService
import com.velvatra.accountservice.LoginType
import com.velvatra.android.pt.commonbiz.base.PtBaseActivity
import com.velvatra.android.pt.commonbiz.net.ApiConstants
import com.velvatra.android.pt.commonbiz.repo.BaseUserInfo
import com.velvatra.android.pt.commonbiz.repo.login.LoginResponseModel
import com.velvatra.android.pt.login.R
import com.velvatra.android.pt.login.net.request.CheckVerifyCode
import com.velvatra.android.pt.login.net.request.GetVerifyCode
import com.velvatra.android.pt.login.net.request.PasswordLogin
import com.velvatra.android.pt.login.net.request.VerifyCodeLogin
import com.velvatra.android.pt.login.net.response.CheckVerifyCodeResp
import com.velvatra.tracker.annotation.PageId
import com.velvatra.tracker.annotation.TrackerDataInstrumented

import app.util4.DeviceUtils
import app.util4.StringHasher

import app.url.UrlConfig

import io.reactivex.Single

import keyboard.KeyboardUtils

import kotlinx.android.synthetic.main.login_activity_main2.*

import io.reactivex.functions.Consumer

import layout.CustomDialog

import login.network.ApiResult

import app.prefs.UserPreference

import app.tracker.AutoTrackerHelper

import ui.util.PhoneMaskUtils
import uikit.dpToPx
import ui.util.getColorCompat
import ui.util.getDrawableCompat
import ui.util.getStringById
import ui.util.toIntValue

import app.user2.UserManager

import app.util2.CommonUtils
import utils.ErrorHandler
import app.util2.PermissionUtils
import utils.StoredMessage

import app.login.LoginViewModel
import app.login.VerifyCodeViewModel

import java.util.concurrent.TimeUnit

@Route(path = "/login/login")
@PageId(name = "PageId-892D7HHG")
class LoginActivity @JvmOverloads constructor(
    private val layoutId: Int = R.layout.login_activity_main2
) : PtBaseActivity(), View.OnClickListener {
    /**
     * Both ViewModels are assigned in initWidgets; every use goes through ?., so a call made while
     * they are still null does nothing.
     */
    private var verifyCodeViewModel: VerifyCodeViewModel? = null
    private var loginViewModel: LoginViewModel? = null
    /**
     * Starts from the "is_pwd_login" preference (false when absent) and is flipped only by
     * switchLoginMode; this file never writes it back.
     */
    private var isPasswordLogin = false
    /**
     * Created lazily on the first showHintPopup call and reused afterwards; it is dismissed when
     * the agreement box is checked and in onDestroy.
     */
    private var hintPopup: PopupWindow? = null
    /**
     * Keeps a reference to the stored-message dialog after it has been shown.
     */
    private var alertDialog: Dialog? = null

    override fun initPresenters() {
        AppMethodBeat.i(17797);
        super.initPresenters()
        PermissionUtils.checkPermissions(this)
        // The saved mode is read before updateInputForLoginMode and the watchers, so the second
        // input field is already configured for that mode when listening starts.
        isPasswordLogin =
            (UserPreference.getInstance().get("is_pwd_login", false)) as Boolean
        updateInputForLoginMode()
        setupTextWatchers()

        val userProtocolFull = getString(R.string.login_user_protocol_full)
        val spannableString = SpannableStringBuilder(userProtocolFull)
        // The offsets 7–12 and 14–19 are fixed character ranges in login_user_protocol_full; if
        // that string's wording or translation changes, the links land on the wrong text, or
        // setSpan throws once an end index runs past the string length.
        spannableString.setSpan(
            createClickableSpan(UserProtocolClickListener),
            7, 12,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            createClickableSpan(PrivacyProtocolClickListener),
            14, 19,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the links are
        // drawn in colour but do nothing.
        tv_agreement?.movementMethod = LinkMovementMethod.getInstance()
        tv_agreement?.text = spannableString
        showStoredMessageDialog()
        //设置各种Button的事件处理
        tv_maimai.setOnClickListener(this)
        tvIconClearPhoneNumber.setOnClickListener(this)
        tvIconClearPwd.setOnClickListener(this)
        tvIconChangePwdStatus.setOnClickListener(this)
        tvGetVerifyCode.setOnClickListener(this)
        btnLogin.setOnClickListener(this)
        tvChangeLoginMethod.setOnClickListener(this)
        tvLoginHelp.setOnClickListener(this)
        ivIconCheck.setOnClickListener(this)
        AppMethodBeat.o(17797)
    }

    override fun detachPresenters() {
        AppMethodBeat.i(17804)
        super.detachPresenters()
        // The observers use this activity as lifecycle owner, so LiveData delivers only while the
        // activity is at least started and removes them on destroy.
        verifyCodeViewModel?.countdownSeconds?.observe(this, object : Observer<Long> {
            override fun onChanged(t: Long?) {
                AppMethodBeat.i(17720);
                onCountdown(t)
                AppMethodBeat.o(17720);
            }

            private fun onCountdown(it: Long?) {
                AppMethodBeat.i(17721);
                // Each countdown value is shown as, for example, "59s", with the button greyed and
                // disabled so a second code cannot be requested during the countdown.
                tvGetVerifyCode.text = StringBuffer(it.toString() + "s")
                tvGetVerifyCode.setTextColor(getColorCompat(R.color.color_DDDCDC))
                tvGetVerifyCode.isEnabled = false
                // At 0 the countdown is cancelled, but the button keeps showing "0s" and stays
                // disabled for one more second; the timer then restores the original label, the
                // blue colour and the enabled state on the main thread.
                if (it == 0L) {
                    verifyCodeViewModel?.cancelCountdown()
                    // 1秒后恢复“获取验证码”按钮
                    setLifecycleObserver(Single.timer(1L, TimeUnit.SECONDS)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(object : Consumer<Long> {
                            override fun accept(t: Long?) {
                                AppMethodBeat.i(17717);
                                tick(t)
                                AppMethodBeat.o(17717);
                            }

                            private fun tick(t: Long?) {
                                AppMethodBeat.i(17718);
                                tvGetVerifyCode.text = getStringById(R.string.login_get_code)
                                tvGetVerifyCode?.setTextColor(getColorCompat(R.color.color_55CBFF))
                                tvGetVerifyCode.isEnabled = true
                                AppMethodBeat.o(17718);
                            }

                        }))
                }
                AppMethodBeat.o(17721);
            }

        })
        verifyCodeViewModel?.codeSent?.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                AppMethodBeat.i(17724);
                onCodeSent(t)
                AppMethodBeat.o(17724);
            }

            private fun onCodeSent(it: Boolean?) {
                AppMethodBeat.i(17726);
                // An early return still calls AppMethodBeat.o with the same id, so each i/o pair
                // stays matched; the other early returns in this file follow the same pattern.
                if (it != true) {
                    AppMethodBeat.o(17726);
                    return
                }
                // After a successful send, focus moves to the code field so the user can type the
                // code at once; with the phone field unfocused, the phone watcher also ignores any
                // further changes to it.
                etMobileNumber.clearFocus()
                etVerifyCode.requestFocus()
                AppMethodBeat.o(17726);
            }

        })
        verifyCodeViewModel?.checkResult?.observe(this, object : Observer<CheckVerifyCodeResp?> {
            override fun onChanged(t: CheckVerifyCodeResp?) {
                AppMethodBeat.i(17730);
                onCheckResult(t)
                AppMethodBeat.o(17730);
            }

            private fun onCheckResult(it: CheckVerifyCodeResp?) {
                AppMethodBeat.i(17732);
                // A null check result leaves nothing to log in with, so no login request is made.
                it ?: run {
                    AppMethodBeat.o(17732);
                    return
                }
                // The token from the check, the masked number and the server's mobileEnc together
                // form the second step of the code login.
                var realNumber =
                    PhoneMaskUtils.mask(CommonUtils.trimAndRemoveSpaces(etMobileNumber.text.toString()))
                val loginVerifyCode = VerifyCodeLogin(
                    authToken = it.checkResult,
                    mobile = realNumber,
                    mobileEnc = it.mobileEnc
                )
                loginViewModel?.loginByVerifyCode(loginVerifyCode)
                AppMethodBeat.o(17732);
            }
        })
        loginViewModel?.loginResult
            ?.observe(this, object : Observer<ApiResult<LoginResponseModel>> {
                override fun onChanged(t: ApiResult<LoginResponseModel>?) {
                    AppMethodBeat.i(17738);
                    onLoginResult(t)
                    AppMethodBeat.o(17738);
                }

                private fun onLoginResult(result: ApiResult<LoginResponseModel>?) {
                    AppMethodBeat.i(17740);
                    // A null result is only tracked as a failure ("0").
                    if (result == null) {
                        trackLoginResult("0")
                        AppMethodBeat.o(17740);
                        return
                    }
                    // Success needs both the success flag and non-null data. The routes are
                    // ordered: needInviteCode wins and passes userInfoAbsence on to the
                    // invite-code screen; otherwise missing user info opens the profile screen;
                    // only a complete user goes through AccountService.login. For example,
                    // needInviteCode=false with userInfoAbsence=true opens perfectInfo.
                    if (result.success && null != result.data) {
                        // 登录成功
                        val responseModel = result.data
                        // 1. 设置用户信息
                        UserManager.getInstance().setLoginResponse(responseModel)
                        // 2. 本地保存
                        UserManager.getInstance().saveAccessToken(responseModel.accessToken)
                        // 3. 跳转
                        if (responseModel.needInviteCode) {
                            ARouter.getInstance().build("/login/inputInviteCode")
                                .withBoolean("userInfoAbsence", responseModel.userInfoAbsence)
                                .navigation()
                        } else if (responseModel.userInfoAbsence) {
                            ARouter.getInstance().build("/login/perfectInfo")
                                .navigation()
                        } else {
                            val userInfo = AccountService.getInstance()
                                .findService(BaseUserInfo::class.java);
                            AccountService.getInstance().login(userInfo, LoginType.Login)
                        }

                        trackLoginResult("1")

                        // The login screen finishes after any of the three routes.
                        finish()
                        AppMethodBeat.o(17740);
                        return
                    } else if (result.code == "41209") {
                        CommonUtils.showDialogWithAction(
                            this@LoginActivity,
                            result.errorMsg,
                            getStringById(R.string.login_dialog_re_get_code),
                            Runnable {
                                AppMethodBeat.i(17735);
                                switchLoginMode()
                                requestVerifyCode()
                                AppMethodBeat.o(17735);
                            }
                        )
                    } else {
                        // Any other failure goes to ErrorHandler with the extra payload and the
                        // message; every failure branch then reaches the "0" tracking below.
                        ErrorHandler.showError(this@LoginActivity, result.ext, result.errorMsg)
                    }

                    trackLoginResult("0")
                    AppMethodBeat.o(17740);
                }
            })
        AppMethodBeat.o(17804);
    }

    private fun setupTextWatchers() {
        AppMethodBeat.i(17799);
        val phoneWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                AppMethodBeat.i(17692);
                // Changes made while the phone field lacks focus are skipped, so icons and buttons
                // are updated only for text the user edits there.
                if (!etMobileNumber.isFocused) {
                    AppMethodBeat.o(17692);
                    return
                }
                // Blank input hides the clear icon and disables login. Otherwise the get-code
                // button is enabled only when the space-stripped text passes isPhoneNumber, and
                // the login button is re-checked against the current contents of the second field.
                if (s.isNullOrBlank()) {
                    tvIconClearPhoneNumber.visibility = View.GONE
                    setLoginButtonEnabled(false)
                } else {
                    tvIconClearPhoneNumber.visibility = View.VISIBLE
                    if (CommonUtils.isPhoneNumber(CommonUtils.trimAndRemoveSpaces(s))) {
                        tvGetVerifyCode.setTextColor(getColorCompat(R.color.color_55CBFF))
                        tvGetVerifyCode.isEnabled = true
                    } else {
                        tvGetVerifyCode.setTextColor(getColorCompat(R.color.color_DDDCDC))
                        tvGetVerifyCode.isEnabled = false
                    }
                    updateLoginButtonState(s.toString(), etVerifyCode.text.toString())
                }
                AppMethodBeat.o(17692);
            }

            override fun afterTextChanged(s: Editable?) {}
        }
        etMobileNumber.addTextChangedListener(phoneWatcher)

        val passwordWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                AppMethodBeat.i(17697);
                // The second field holds either a code or a password; its clear icon is managed
                // here only in password mode, because updateInputForLoginMode hides it in code
                // mode.
                if (s.isNullOrBlank()) {
                    setLoginButtonEnabled(false)
                } else {
                    //根据phoneNumber,password, loginMode是否为空来进行Login按钮是否可点击的控制
                    updateLoginButtonState(etMobileNumber.text.toString(), s.toString())
                }

                if (isPasswordLogin) {
                    if (s.isNullOrBlank()) {
                        tvIconClearPwd?.visibility = View.GONE;
                    } else {
                        tvIconClearPwd.visibility = View.VISIBLE;
                    }
                }
                AppMethodBeat.o(17697);
            }

            override fun afterTextChanged(s: Editable?) {}
        }
        etVerifyCode.addTextChangedListener(passwordWatcher)

        // The phone clear icon is visible only while the field is both focused and non-empty.
        etMobileNumber.setOnFocusChangeListener { _, hasFocus ->
            AppMethodBeat.i(17700);
            tvIconClearPhoneNumber.visibility =
                if (hasFocus && !TextUtils.isEmpty(etMobileNumber.text)) View.VISIBLE else View.GONE
            AppMethodBeat.o(17700);
        }

        // In code mode, focus changes on the second field are ignored, so its clear icon stays
        // hidden.
        etVerifyCode.setOnFocusChangeListener { _, hasFocus ->
            AppMethodBeat.i(17704);
            if (!isPasswordLogin) {
                AppMethodBeat.o(17704);
                return@setOnFocusChangeListener
            }
            if (hasFocus) {
                if (!TextUtils.isEmpty(etVerifyCode.text)) {
                    tvIconClearPwd.visibility = View.VISIBLE;
                } else {
                    tvIconClearPwd.visibility = View.GONE;
                }
            } else {
                tvIconClearPwd.visibility = View.GONE;
            }
            AppMethodBeat.o(17704);
        }
        AppMethodBeat.o(17799);
    }

    // 定义用户协议的点击监听器
    object UserProtocolClickListener : View.OnClickListener {
        /**
         * A singleton object, so the span that holds it keeps no reference to the activity; it
         * navigates to the protocol URL from ApiConstants, then reports the click to
         * AutoTrackerHelper.
         */
        @TrackerDataInstrumented
        override fun onClick(v: View?) {
            AppMethodBeat.i(17708);
            ARouter.getInstance().build(ApiConstants.PANDORA.USER_PROTOCOL.url).navigation()
            AutoTrackerHelper.onViewClick(v);
            AppMethodBeat.o(17708);
        }
    }

    // 定义隐私政策的点击监听器
    object PrivacyProtocolClickListener : View.OnClickListener {
        @TrackerDataInstrumented
        override fun onClick(v: View?) {
            AppMethodBeat.i(17713);
            ARouter.getInstance().build(ApiConstants.PANDORA.PRIVACY_PROTOCOL.url).navigation()
            AutoTrackerHelper.onViewClick(v);
            AppMethodBeat.o(17713);
        }
    }

    // 创建ClickableSpan的方法
    private fun createClickableSpan(onClickListener: View.OnClickListener): ClickableSpan {
        AppMethodBeat.i(17801);
        val clickableSpan = LinkClickSpan(onClickListener)
        AppMethodBeat.o(17801);
        return clickableSpan
    }

    // 自定义ClickableSpan类
    class LinkClickSpan(private val listener: View.OnClickListener) : ClickableSpan() {
        /**
         * Passes the tap on to the wrapped listener, with the TextView that holds the span as the
         * view.
         */
        override fun onClick(widget: View) {
            AppMethodBeat.i(17683);
            listener.onClick(widget)
            AppMethodBeat.o(17683);
        }

        /**
         * The ClickableSpan default is not called, so its link colour and underline are replaced
         * by the fixed blue with no underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            AppMethodBeat.i(17685);
            ds.color = getColorCompat(R.color.color_55CBFF) // 设置文本颜色
            ds.isUnderlineText = false // 去掉底部的下划线
            AppMethodBeat.o(17685);
        }
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initWidgets() {
        AppMethodBeat.i(17795);
        super.initWidgets()
        // ViewModelProvider scopes both ViewModels to this activity, so they survive configuration
        // changes and a running countdown keeps its state.
        verifyCodeViewModel = ViewModelProvider(this).get(VerifyCodeViewModel::class.java)
        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        AppMethodBeat.o(17795);
    }

    /**
     * Password mode takes up to 20 characters of text and shows the show/hide toggle; code mode
     * takes up to 4 digits and shows the get-code button. These limits pair with the minimum
     * lengths in updateLoginButtonState.
     */
    private fun updateInputForLoginMode() {
        AppMethodBeat.i(17802);
        if (isPasswordLogin) {
            etVerifyCode.setHint(R.string.login_input_password)
            etVerifyCode.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            etVerifyCode.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
            tvIconChangePwdStatus.visibility = View.VISIBLE
            tvGetVerifyCode.visibility = View.GONE
            tvChangeLoginMethod.text = getStringById(R.string.login_loginway_phone)
            tvLoginHelp.text = getStringById(R.string.login_forget_password)
        } else {
            etVerifyCode.setHint(R.string.login_input_verify_code)
            etVerifyCode.inputType = InputType.TYPE_CLASS_NUMBER
            etVerifyCode.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
            tvIconClearPwd.visibility = View.GONE;
            tvIconChangePwdStatus.visibility = View.GONE;
            tvGetVerifyCode.visibility = View.VISIBLE;
            tvChangeLoginMethod.text = getStringById(R.string.login_loginway_password)
            tvLoginHelp.text = getStringById(R.string.login_receive_code_help)
        }
        AppMethodBeat.o(17802);
    }

    /**
     * Login is enabled only when the space-stripped phone passes isPhoneNumber and the second
     * field is long enough: at least 8 characters for a password (so 8–20 with the filter) and at
     * least 4 for a code (so exactly 4 digits). For example, "abc1234" in password mode has length
     * 7 and leaves login disabled, while "1234" in code mode enables it.
     */
    private fun updateLoginButtonState(phoneNumber: String, password: String) {
        AppMethodBeat.i(17800);
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(password)) {
            setLoginButtonEnabled(false)
        } else {
            val trimmedPhoneNumber = CommonUtils.trimAndRemoveSpaces(phoneNumber)
            val isPasswordValid = if (isPasswordLogin) password.length >= 8 else password.length >= 4
            setLoginButtonEnabled(CommonUtils.isPhoneNumber(trimmedPhoneNumber) && isPasswordValid)
        }
        AppMethodBeat.o(17800);
    }

    /**
     * The field is cleared because text typed for one mode does not fit the other; clearing
     * non-empty text fires the watcher, which disables login, and then the keyboard opens on that
     * field.
     */
    private fun switchLoginMode() {
        AppMethodBeat.i(17806);
        isPasswordLogin = !isPasswordLogin // 切换登录方式
        updateInputForLoginMode()
        etVerifyCode.text.clear()
        KeyboardUtils.showKeyboard(etVerifyCode)
        AppMethodBeat.o(17806);
    }

    /**
     * The message is consumed when read: resetting StoredMessage.message to an empty string means
     * it is shown at most once, even if the activity is created again.
     */
    private fun showStoredMessageDialog() {
        AppMethodBeat.i(17803);
        // 使用isNullOrBlank()方法，检查字符串是否为null、空字符串或空格
        if (!StoredMessage.message.isNullOrBlank()) {
            val message = StoredMessage.message
            StoredMessage.message = "" // 重置存储的消息
            val builder = CustomDialog.Builder(this)
            builder.setTitle(getString(R.string.login_notice))
            builder.setMessage(message)
            builder.setPositiveButton(getString(R.string.login_got_it), null)
            val dialog = builder.create()
            alertDialog = dialog
            dialog?.show()
        }
        AppMethodBeat.o(17803);
    }

    @TrackerDataInstrumented
    override fun onClick(v: View?) {
        AppMethodBeat.i(17807);
        when (v?.id) {
            R.id.tv_maimai -> {
                ARouter.getInstance().build(UrlConfig.webUrl + "/daimler")
                    .navigation()
            }
            R.id.tvIconClearPhoneNumber -> {
                etMobileNumber.text?.clear()
            }
            R.id.tvIconClearPwd -> {
                etVerifyCode.text?.clear()
            }
            R.id.tvGetVerifyCode -> {
                requestVerifyCode()
            }
            R.id.tvIconChangePwdStatus -> {
                // Selected means the password is shown in plain text; after the transformation is
                // swapped, the cursor is moved back to the end of the text.
                tvIconChangePwdStatus.isSelected = !tvIconChangePwdStatus.isSelected
                if (tvIconChangePwdStatus.isSelected) {
                    etVerifyCode.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    etVerifyCode.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
                tvIconChangePwdStatus.text =
                    getStringById(if (tvIconChangePwdStatus.isSelected) R.string.login_hide_password else R.string.login_show_password)
                etVerifyCode.setSelection(etVerifyCode.text.length)
            }
            R.id.btnLogin -> {
                KeyboardUtils.hideKeyboard(etMobileNumber)
                submitLogin()
            }
            R.id.tvLoginHelp -> {
                // The help link depends on the mode: in password mode it opens the forget-password
                // screen prefilled with the space-stripped number, otherwise it opens the
                // receive-code help page.
                if (isPasswordLogin) {
                    ARouter.getInstance().build("/login/forgetPassword")
                        .withString("mobile", CommonUtils.trimAndRemoveSpaces(etMobileNumber.text.toString()))
                        .withInt("inputType", 0)
                        .withString("nationCode", "86")
                        .navigation()
                } else {
                    ARouter.getInstance()
                        .build(ApiConstants.PANDORA.RECEIVE_CODE_HELP.url)
                        .navigation()
                }
            }
            R.id.tvChangeLoginMethod -> {
                switchLoginMode()
            }
            // ivIconCheck.isSelected is the agreement state that submitLogin checks; checking the
            // box also closes the hint popup.
            R.id.ivIconCheck -> {
                val selected = ivIconCheck.isSelected
                ivIconCheck.isSelected = !selected
                if (ivIconCheck.isSelected) {
                    ivIconCheck.loadResource(R.drawable.component_auth_selected)
                    hintPopup?.dismiss()
                } else {
                    ivIconCheck.loadResource(R.drawable.component_auth_normal)
                }
            }
        }
        // Every tap is reported to AutoTrackerHelper, including taps on ids not matched above.
        AutoTrackerHelper.onViewClick(v)
        AppMethodBeat.o(17807);
    }

    private fun submitLogin() {
        AppMethodBeat.i(17808);
        // In both login modes the number is stripped of spaces and passed through
        // PhoneMaskUtils.mask. If the agreement is unchecked, no request is sent; the popup and
        // the shake point the user to the checkbox instead.
        var realNumber = PhoneMaskUtils.mask(CommonUtils.trimAndRemoveSpaces(etMobileNumber.text.toString()))
        //用户是否已勾选同意
        if (ivIconCheck.isSelected) {
            // 根据 isPasswordLogin 判断是验证码登录还是密码登录
            if (isPasswordLogin) {
                // 密码登录
                val password = StringHasher.hash(
                    etVerifyCode.text.toString().trim { it <= ' ' }
                )
                // The password is trimmed of leading and trailing characters at or below a space
                // and hashed by StringHasher before it is sent, together with the device UUID and
                // the anti-fraud device id; the reply arrives through loginResult.
                val deviceId = DeviceUtils.getDeviceUuid()
                val smDeviceID = SmAntiFraud.getDeviceId()
                val loginPassword = PasswordLogin(password, realNumber, deviceId, smDeviceID)
                loginViewModel?.loginByPassword(loginPassword)
            } else {
                // 验证码登录
                val verifyCode = etVerifyCode.text.toString()
                // A code login first only checks the code; the checkResult observer makes the
                // actual login once the check returns.
                val checkVerifyCode = CheckVerifyCode(verifyCode, "3", realNumber)
                verifyCodeViewModel?.checkVerifyCode(checkVerifyCode)
            }
        } else {
            showHintPopup()
            // 若未勾选，弹出“请勾选”提示框
            playShakeAnimation()
        }

        AppMethodBeat.o(17808);
    }

    private fun playShakeAnimation() {
        AppMethodBeat.i(17810);
        // The spring pulls the agreement row's translationX back to 0. With a damping ratio of
        // 0.5, which is below 1, it overshoots and swings a few times before settling; the
        // negative start velocity makes the first swing go left, and stiffness 1500 keeps the
        // shake short.
        val animation = SpringAnimation(ll_app_agreement, DynamicAnimation.TRANSLATION_X)
        // 设置动画配置
        val force = SpringForce()
        force.setFinalPosition(0f)
        force.setDampingRatio(0.5f)
        force.setStiffness(1500f)
        // 震动动画
        val startVelocity = -15.toIntValue().toFloat()
        animation.setSpring(force)
        animation.setStartVelocity(startVelocity)
        animation.start()
        AppMethodBeat.o(17810);
    }

    private fun showHintPopup() {
        AppMethodBeat.i(17809);
        // The popup is built only once; its width 124 and height 38 go through toIntValue, and the
        // text padding goes through dpToPx.
        if (hintPopup == null) {
            val textView = TextView(this).apply {
                text = getStringById(R.string.login_mainland_use_tip)
                setTextColor(getColorCompat(R.color.color_AFADAF))
                val paddingVal = dpToPx(8)
                setPadding(paddingVal, dpToPx(12), paddingVal, paddingVal)
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            }
            hintPopup = PopupWindow(textView, 124.toIntValue(), 38.toIntValue()).apply {
                setBackgroundDrawable(getDrawableCompat(R.drawable.component_popwindow_bg))
            }
        }

        // It is shown only if not already showing, so repeated taps never stack popups; it is
        // placed at the on-screen top-left corner of the space view.
        hintPopup?.also {
            if (!it.isShowing) {
                val loc = IntArray(2)
                space.getLocationOnScreen(loc)
                it.showAtLocation(
                    space,
                    Gravity.TOP or Gravity.START,
                    loc[0],
                    loc[1]
                )
            }
        }
        AppMethodBeat.o(17809);
    }

    //设置提交按钮是否能够点击
    private fun setLoginButtonEnabled(enabled: Boolean) {
        AppMethodBeat.i(17811);
        btnLogin.isEnabled = enabled
        btnLogin.setTextColor(getColorCompat(if (enabled) R.color.color_FFFFFF else R.color.color_AFADAF))
        AppMethodBeat.o(17811);
    }

    /**
     * The request uses the current field text without checking it again; the get-code button is
     * enabled only by the phone watcher when the number passes isPhoneNumber. The countdown and
     * codeSent updates that follow come back through the observers.
     */
    private fun requestVerifyCode() {
        AppMethodBeat.i(17805);
        val realMobile = CommonUtils.trimAndRemoveSpaces(etMobileNumber.text.toString())
        val maskedPhone = PhoneMaskUtils.mask(realMobile)
        val getVerifyCode = GetVerifyCode(
            "3",
            maskedPhone,
            DeviceUtils.getDeviceUuid(),
            SmAntiFraud.getDeviceId()
        )
        verifyCodeViewModel?.sendVerifyCode(this, getVerifyCode)
        AppMethodBeat.o(17805);
    }

    private fun trackLoginResult(result: String) {
        AppMethodBeat.i(17812);
        val params = AnalyticsHelper.createParams()
        params.addParam("result", result)
        AnalyticsHelper.trackEvent(
            "PageId-892D7HHG",
            "ElementId-GBB8GG52",
            params.params
        )
        AppMethodBeat.o(17812);
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus);
    }

    override fun onDestroy() {
        // Dismisses the popup before the activity is destroyed, so a popup that is showing does
        // not outlive its window.
        hintPopup?.dismiss()
        super.onDestroy()
    }
}
