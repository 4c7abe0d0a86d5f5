/*
 * Lets a signed-in user either set a first password or replace an existing one, depending on what
 * UserManager reported when the activity was constructed. initPresenters shapes the form for that
 * case and wires the clear icons, the save button and the text watchers. Each edit re-runs
 * updateSaveButton, which enables save only once every required field reaches eight characters.
 * Pressing save hides the keyboard and runs submitPasswordChange, whose local checks must pass
 * before AccountViewModel.changePassword is called. A true changePwdResult shows a success toast
 * and closes the screen.
 */
package com.velvatra.android.pt.user.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.toast.ToastUtils2
import app.tracker.AutoTrackerHelper
import app.ui.res.BadgeResKeys
import app.ui.res.ColorRes2
import app.ui.res.R
import app.user.viewmodel.AccountViewModel
import app.user2.UserManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.commonbiz.base.PtBaseActivity
import com.velvatra.lux.widget.toolbar.ToolbarItem
import com.velvatra.tracker.annotation.TrackerDataInstrumented
import keyboard.KeyboardUtils
import kotlinx.android.synthetic.main.activity_change_pwd.*
import toolbar.enableLeftBack
import ui.util.getColorCompat
import ui.util.getStringById

@Route(path = "/user/changePassword")
class ChangePwdActivity(private val layoutId: Int = R.layout.activity_change_pwd) : PtBaseActivity(), View.OnClickListener {
    /**
     * Shared minimum for the old, new and confirm fields in updateSaveButton; submitPasswordChange
     * does not check it again.
     */
    private val minPasswordLength = 8
    /**
     * Read once when the activity is constructed, so a later change in UserManager does not reach
     * this screen; it decides the layout, the save-button rule and the changeType that is sent.
     */
    private val hasPassword = UserManager.getInstance().hasPassword()
    /**
     * Null until initWidgets creates it; calls made through the safe operator before then do
     * nothing.
     */
    private var viewModel: AccountViewModel? = null

    override fun initPresenters() {
        AppMethodBeat.i(7830)
        super.initPresenters()
        this.toolbar?.enableLeftBack(this)
        // Only the has-password path shows the old-password group, adds the forget-password
        // toolbar item, binds the old-field clear icon and sets the new and confirm hints;
        // otherwise the group is GONE.
        if (hasPassword) {
            tvTitle.text = getStringById(BadgeResKeys.changePasswordTitle)
            groupViewHasPwd.visibility = View.VISIBLE
            val toolbar = this.toolbar
            // The right-hand item is added only when the base class supplies a toolbar.
            if (toolbar != null) {
                val toolbarItem = ToolbarItem(0, BadgeResKeys.forgetPassword)
                toolbarItem.setClickListener(ForgetPasswordClickListener)
                toolbar.addRightItem(toolbarItem)
            }
            itvClearOldPwd.setOnClickListener(this)
            etPassword.setHint(BadgeResKeys.newPasswordHint)
            etPasswordAgain.setHint(BadgeResKeys.confirmPasswordHint)
        } else {
            tvTitle.text = getStringById(BadgeResKeys.setPasswordTitle)
            groupViewHasPwd.visibility = View.GONE
        }
        itvClearPwd.setOnClickListener(this)
        itvClearPwdAgain.setOnClickListener(this)
        btnSave.setOnClickListener(this)
        bindTextWatchers()
        AppMethodBeat.o(7830)
    }

    override fun detachPresenters() {
        AppMethodBeat.i(7833)
        super.detachPresenters()
        viewModel?.changePwdResult?.observe(this, Observer<Boolean> { result ->
            AppMethodBeat.i(7813)
            // Only true closes the screen; false or null leaves the form in place so the user can
            // try again.
            if (result == true) {
                ToastUtils2.showText(BadgeResKeys.changePasswordSuccess)
                finish()
            }
            AppMethodBeat.o(7813)
        })
        AppMethodBeat.o(7833)
    }

    private fun submitPasswordChange() {
        AppMethodBeat.i(7835)
        // These trims drop every character at or below a space, and their results feed only the
        // two local comparisons.
        val oldPassword = etOldPassword.text.toString().trim { it <= ' ' }
        val newPassword = etPassword.text.toString().trim { it <= ' ' }
        val confirmPassword = etPasswordAgain.text.toString().trim { it <= ' ' }
        // With no existing password the old field is hidden and usually empty, so a new password
        // of eight or more characters cannot match it and this check passes.
        if (oldPassword == newPassword) {
            ToastUtils2.showText(BadgeResKeys.passwordSameAsOld)
            AppMethodBeat.o(7835)
            return
        }
        // A mismatch stops here, and nothing reaches the view model.
        if (newPassword != confirmPassword) {
            ToastUtils2.showText(BadgeResKeys.passwordNotMatch)
            AppMethodBeat.o(7835)
            return
        }
        // 1 when an existing password is being changed, 0 when a first password is set
        val changeType = if (hasPassword) 1 else 0
        // The values sent are read again and trimmed with the default trim, not the comparison
        // trims above.
        viewModel?.changePassword(etOldPassword.text.toString().trim(), etPassword.text.toString().trim(), changeType)
        AppMethodBeat.o(7835)
    }

    private fun updateSaveButton() {
        AppMethodBeat.i(7832)
        // The new and confirm lengths are counted as they are sent, trimmed. The old field counts
        // only when a password exists. For example, new 8 chars and confirm 7 keeps save disabled.
        val oldPasswordValid = if (hasPassword) etOldPassword.text.toString().length >= minPasswordLength else true
        val newPassword = etPassword.text.toString().trim()
        val confirmPassword = etPasswordAgain.text.toString().trim()
        val enabled = oldPasswordValid && newPassword.length >= minPasswordLength && confirmPassword.length >= minPasswordLength
        btnSave.isEnabled = enabled
        // The text colour follows the enabled state, so a disabled save button also looks
        // inactive.
        btnSave.setTextColor(getColorCompat(if (enabled) ColorRes2.enabledText else ColorRes2.disabledText))
        AppMethodBeat.o(7832)
    }

    private fun bindTextWatchers() {
        AppMethodBeat.i(7831)
        etOldPassword.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                AppMethodBeat.i(7814)
                // Each watcher hides its field's clear icon when the field is empty and shows it
                // otherwise, then re-evaluates the save button; the other two watchers follow the
                // same pattern.
                if (s.isNullOrEmpty()) {
                    itvClearOldPwd.visibility = View.GONE
                } else {
                    itvClearOldPwd.visibility = View.VISIBLE
                }
                updateSaveButton()
                AppMethodBeat.o(7814)
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
        etPassword.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                AppMethodBeat.i(7815)
                if (s.isNullOrEmpty()) {
                    itvClearPwd.visibility = View.GONE
                } else {
                    itvClearPwd.visibility = View.VISIBLE
                }
                updateSaveButton()
                AppMethodBeat.o(7815)
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
        etPasswordAgain.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                AppMethodBeat.i(7816)
                if (s.isNullOrEmpty()) {
                    itvClearPwdAgain.visibility = View.GONE
                } else {
                    itvClearPwdAgain.visibility = View.VISIBLE
                }
                updateSaveButton()
                AppMethodBeat.o(7816)
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
        AppMethodBeat.o(7831)
    }

    @TrackerDataInstrumented
    override fun onClick(view: View?) {
        AppMethodBeat.i(7834)
        val id = view?.id
        if (id == R.id.itvClearOldPwd) {
            // Clearing a field fires its watcher, which hides that clear icon and disables save.
            etOldPassword.text.clear()
        } else if (id == R.id.itvClearPwd) {
            etPassword.text.clear()
        } else if (id == R.id.itvClearPwdAgain) {
            etPasswordAgain.text.clear()
        } else if (id == R.id.btnSave) {
            // The keyboard is hidden before validation, so any toast from submitPasswordChange
            // appears with the keyboard down.
            KeyboardUtils.hideKeyboard(btnSave)
            submitPasswordChange()
        }
        // Every click is reported to the tracker, including views whose id matches none of the
        // cases above.
        AutoTrackerHelper.onViewClick(view)
        AppMethodBeat.o(7834)
    }

    override fun initWidgets() {
        AppMethodBeat.i(7828)
        super.initWidgets()
        viewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        AppMethodBeat.o(7828)
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * The getter always returns true, so a value given to the setter reaches the base class but
     * never changes what this property reports.
     */
    override var isToolbarShown: Boolean
        set(value) {
            super.isToolbarShown = value
        }
        get() {
        return true
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
