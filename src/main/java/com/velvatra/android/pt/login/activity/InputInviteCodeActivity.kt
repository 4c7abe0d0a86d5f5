/*
 * Invite-code screen. The watcher enables the activate button once the code has at least four
 * characters and is not blank. A click sends the trimmed code to
 * VerifyCodeViewModel.checkInviteCode. The inviteResult observer then either opens the profile
 * screen or logs the account in, and closes this screen. The field viewModel is set in
 * initWidgets, and the observer is registered on it in detachPresenters. If viewModel is still
 * null at that point, the safe call registers nothing and a successful check has no effect here.
 */
package com.velvatra.android.pt.login.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.accountservice.AccountService
import com.velvatra.accountservice.LoginType
import com.velvatra.android.pt.commonbiz.base.PtBaseActivity
import com.velvatra.android.pt.commonbiz.net.ApiConstants
import com.velvatra.android.pt.commonbiz.repo.BaseUserInfo
import com.velvatra.tracker.annotation.PageId
import com.velvatra.tracker.annotation.TrackerDataInstrumented
import keyboard.KeyboardUtils
import kotlinx.android.synthetic.main.activity_input_invite_code.*
import res.R
import app.tracker.AutoTrackerHelper
import app.util4.ResourceUtils
import app.login.VerifyCodeViewModel

/**
 * 描述: 输入邀请码界面
 */
@Route(path = "/login/inputInviteCode")
@PageId(name = "PageId-85G2G84B")
class InputInviteCodeActivity(private val layoutId: Int = R.layout.activity_input_invite_code) : PtBaseActivity(), View.OnClickListener {

    /**
     * Filled from the "userInfoAbsence" intent extra during initWidgets. Only true routes a
     * successful activation to "/login/perfectInfo"; false or null logs the account in.
     */
    @JvmField
    @Autowired
    var userInfoAbsence: Boolean? = false

    init {
        AppMethodBeat.i(17672)
        AppMethodBeat.o(17672)
    }

    /**
     * Stays null until initWidgets runs. Every use goes through a safe call, so a null value skips
     * the check and the observer.
     */
    var viewModel: VerifyCodeViewModel? = null

    override fun getLayoutId(): Int = layoutId

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    /**
     * Injection has to run before userInfoAbsence is read. Otherwise the field keeps its declared
     * default and the profile route is never taken.
     */
    override fun initWidgets() {
        AppMethodBeat.i(17661)
        super.initWidgets()
        ARouter.getInstance().inject(this)
        viewModel = ViewModelProvider(this).get(VerifyCodeViewModel::class.java)
        AppMethodBeat.o(17661)
    }

    override fun initPresenters() {
        AppMethodBeat.i(17663)
        super.initPresenters()
        // Focus is given at once, but the keyboard opens after a 500 ms delay on the field's
        // handler.
        etInviteCode.requestFocus()
        etInviteCode.postDelayed({
            AppMethodBeat.i(17651)
            KeyboardUtils.showKeyboard(etInviteCode)
            AppMethodBeat.o(17651)
        }, 500)
        etInviteCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                AppMethodBeat.i(17648)
                // The raw text is checked, not a trimmed copy. For example, "abc" (3 characters)
                // disables the button, "abcd" (4) enables it, and "    " is blank and disables it.
                val isEnable = !s.isNullOrBlank() && s.length >= 4
                btnActivate.isEnabled = isEnable
                btnActivate.setTextColor(ResourceUtils.getColorCompat(if (isEnable) R.color.colorEnabled else R.color.colorDisabled))
                AppMethodBeat.o(17648)
            }
        })
        btnActivate.setOnClickListener(this)
        tvReceiveInviteCode.setOnClickListener(this)
        AppMethodBeat.o(17663)
    }

    override fun detachPresenters() {
        AppMethodBeat.i(17665)
        super.detachPresenters()
        // The observer is tied to this activity's lifecycle. A false result returns early, so the
        // screen stays open for another try.
        viewModel?.inviteResult?.observe(this, {
            AppMethodBeat.i(17654)
            AppMethodBeat.i(17656)
            // Each early return closes both trace pairs first, so every AppMethodBeat.i is matched
            // by an o on every exit path.
            if (!it) {
                AppMethodBeat.o(17656)
                AppMethodBeat.o(17654)
                return@observe
            }
            if (userInfoAbsence == true) {
                ARouter.getInstance().build("/login/perfectInfo").navigation()
            } else {
                // The account has a profile: it is logged in, and the on-login listener opens the
                // main screen.
                AccountService.getInstance().login(AccountService.getInstance().findService(BaseUserInfo::class.java), LoginType.Login)
            }
            // The screen closes after either branch, so the user cannot come back to it after a
            // successful activation.
            finish()
            AppMethodBeat.o(17656)
            AppMethodBeat.o(17654)
        })
        AppMethodBeat.o(17665)
    }

    /**
     * Super is not called, so a back press only hides the keyboard and leaves the screen open.
     */
    override fun onBackPressed() {
        AppMethodBeat.i(17669)
        KeyboardUtils.hideKeyboard(etInviteCode)
        AppMethodBeat.o(17669)
    }

    @TrackerDataInstrumented
    override fun onClick(v: View?) {
        AppMethodBeat.i(17667)
        // A null view matches no branch, but it still reaches the click tracking below.
        when (v?.id) {
            R.id.btnActivate -> {
                KeyboardUtils.hideKeyboard(etInviteCode)
                viewModel?.apply {
                    // Leading and trailing spaces are removed before the code is checked.
                    checkInviteCode(etInviteCode.text.toString().trim())
                }
            }
            R.id.tvReceiveInviteCode -> {
                ARouter.getInstance().build(ApiConstants.PANDORA.RECEIVE_INVITE_CODE.url).navigation()
            }
        }
        // Runs for every click, including ids that match no branch.
        AutoTrackerHelper.trackViewOnClick(v)
        AppMethodBeat.o(17667)
    }

    companion object {
        init {
            AppMethodBeat.i(17676)
            AppMethodBeat.o(17676)
        }
    }
}
