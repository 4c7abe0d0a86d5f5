package com.pt.notification.message

import app.analytics.SettingsJumpUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.velbevio.penta.R
import com.velvatra.android.pt.commonbiz.base.PtBaseActivity
import com.velvatra.lux.widget.cell.LuxBaseCell
import toolbar.enableLeftBack

/**
 * 系统消息设置, opened from 消息通知 in the settings: shows whether the system lets the app post
 * notifications, and its cell opens the system's notification settings for the app.
 */
@Route(path = "/notificationCenter/systemMessage/setting")
class OfficialMessageSettingActivity : PtBaseActivity() {

    override fun getLayoutId(): Int = R.layout.notification_activity_message_setting

    override var isToolbarShown: Boolean
        get() = true
        set(value) {
            super.isToolbarShown = value
        }

    override fun initData() {
        super.initData()
        toolbar?.enableLeftBack(this)
        toolbar?.setTitle(R.string.notification_system_message_setting)
    }

    override fun initPresenters() {
        super.initPresenters()
        findViewById<LuxBaseCell>(R.id.cellSystemNotification).setOnClickListener {
            SettingsJumpUtils.openNotificationSettings(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Read again on each return from the system settings.
        findViewById<LuxBaseCell>(R.id.cellSystemNotification).setSubTitle(getString(
            if (SettingsJumpUtils.isNotificationEnabled()) R.string.notification_enabled else R.string.notification_disabled))
    }
}
