/*
 * Settings screen for message notifications. Its cell opens the system message settings route
 * through SystemMessageClickListener, and a tip view is shown only while notifications are
 * disabled.
 */
package com.velvatra.android.pt.user.activity

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.commonbiz.base.PtBaseActivity
import com.velvatra.lux.widget.cell.LuxBaseCell
import app.analytics.SettingsJumpUtils
import res.LayoutRes
import res.ResIds
import res.StringRes
import toolbar.enableLeftBack

@Route(path = "/user/messageNotify")
class MessageNotifyActivity @JvmOverloads constructor(private var layoutId: Int = LayoutRes.activity_message_notify) : PtBaseActivity() {

    override fun initPresenters() {
        AppMethodBeat.i(8076);
        super.initPresenters()
        findViewById<LuxBaseCell>(ResIds.cellSystemMessageSetting).setOnClickListener(SystemMessageClickListener)
        AppMethodBeat.o(8076);
    }

    override fun onResume() {
        AppMethodBeat.i(8077);
        super.onResume()
        // Checked in onResume rather than once at start, so the tip updates when the user comes
        // back after changing notification settings.
        findViewById<TextView>(ResIds.tvTips).visibility = if (SettingsJumpUtils.isNotificationEnabled()) View.GONE else View.VISIBLE
        AppMethodBeat.o(8077);
    }

    override fun getLayoutId() = layoutId

    override fun initData() {
        AppMethodBeat.i(8075);
        super.initData()
        // toolbar may be null, in which case both the back button and the title setup are skipped.
        toolbar?.enableLeftBack(this)
        toolbar?.setTitle(StringRes.ui_message_notification)
        AppMethodBeat.o(8075);
    }

    /**
     * Always reports true, so the base toolbar that initData configures is shown.
     */
    override var isToolbarShown: Boolean
        get() = true
        set(value) {
            super.isToolbarShown = value
        }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
