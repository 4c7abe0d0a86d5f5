/*
 * Screen that hosts OfficialMessageFragment for type 0 under a toolbar with a back button and a
 * title. A tip view below opens the system notification settings. SessionViewModel supplies the
 * tip; the view shows only while a tip exists and notifications are reported off, and the fetch at
 * the end triggers the first value.
 */
package com.pt.notification.message

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.analytics.SettingsJumpUtils
import app.notifycenter.IdRes2
import app.notifycenter.LayoutRes2
import app.notifycenter.StringResIds
import com.alibaba.android.arouter.facade.annotation.Route
import com.pt.notification.message.fragment.OfficialMessageFragment
import com.velvatra.android.pt.commonbiz.base.PtBaseActivity
import notification.SessionViewModel
import toolbar.enableLeftBack

/**
 * The system message centre that the home screen's bell opens: the official messages of type 0
 * in OfficialMessageFragment, under the open-push tip while the app's notifications are off.
 */
@Route(path = "/notificationCenter/systemMessage")
class OfficialMessageActivity : PtBaseActivity() {

    override fun getLayoutId() = LayoutRes2.activityLayout

    override fun initData() {
        super.initData()
        toolbar?.enableLeftBack(this)
        toolbar?.setTitle(StringResIds.systemMessageTitle)
        // After recreation the fragment manager restores the fragment itself, so adding one only
        // when the container is empty avoids a second copy.
        if (supportFragmentManager.findFragmentById(IdRes2.fragmentContainer) == null) {
            supportFragmentManager.beginTransaction()
                .add(IdRes2.fragmentContainer, OfficialMessageFragment.newInstance(0))
                .commit()
        }
        val tipView = findViewById<TextView>(IdRes2.openPushTip)
        tipView.setOnClickListener { SettingsJumpUtils.openNotificationSettings(this) }
        val sessionViewModel = ViewModelProvider(this).get(SessionViewModel::class.java)
        sessionViewModel.openPushTip.observe(this) { tip ->
            tipView.text = tip?.tipText
            // A null tip hides the view, and so does the notifications-enabled state read at the
            // moment each value arrives.
            tipView.visibility = if (tip != null && !SettingsJumpUtils.isNotificationEnabled()) View.VISIBLE else View.GONE
        }
        sessionViewModel.fetchOpenPushTip()
    }

    /**
     * The getter ignores what the setter passes to the superclass, so the toolbar is reported as
     * shown in every case.
     */
    override var isToolbarShown: Boolean
        get() = true
        set(value) {
            super.isToolbarShown = value
        }
}
