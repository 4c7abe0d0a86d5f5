package com.pt.notification.hm.helper

import android.content.Context
import com.pt.basenotification.open.ISystemMsgProvider
import org.greenrobot.eventbus.EventBus
import unread.UnreadListener
import unread.UnreadManager
import unread.model.SessionUnread

/**
 * Hands the unread state of the system messages to the screens that show it: once started, each
 * change is posted on the EventBus.
 */
class OfficialMsgProvider : ISystemMsgProvider, UnreadListener {

    private var started = false

    override fun init(context: Context?) {
    }

    override fun handleSystemMsg() {
        if (!started) {
            started = true
            UnreadManager.addListener(this)
        }
    }

    override fun onUnreadChanged(statusList: ArrayList<SessionUnread>) {
        statusList.forEach { EventBus.getDefault().post(it) }
    }
}
