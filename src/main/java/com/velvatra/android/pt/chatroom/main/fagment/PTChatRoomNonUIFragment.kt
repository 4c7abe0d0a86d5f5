package com.velvatra.android.pt.chatroom.main.fagment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.notification.CustomNotificationAction
import app.notification.NotificationHub
import chat.ChatEntryModel
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.chatroom.main.fagment.base.PTChatRoomChildFragment
import com.velvatra.imservice.model.CustomNotification
import eventbus.EventManager
import java.io.Serializable

/**
 * Headless child fragment: it owns the open-entry event handler and the badge notification
 * listener for the room.
 */
class PTChatRoomNonUIFragment : PTChatRoomChildFragment() {

    override fun getLayoutId(): Int = layoutResId

    var viewCache: HashMap<*, *>? = null

    var badgeListener: BadgeMessageListener? = null

    val layoutResId: Int = -1

    override fun onAttach(context: Context) {
        AppMethodBeat.i(24766)
        super.onAttach(context)
        // The instance is kept so that onDestroy can remove the same listener it added here.
        BadgeMessageListener().let {
            NotificationHub.addListener(it)
            badgeListener = it
        }
        AppMethodBeat.o(24766)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(24762)
        super.onCreate(savedInstanceState)
        // Registered once per onCreate and dropped by unregisterAll in onDestroy. A null payload
        // still navigates, with null remoteUrl and msgId.
        EventManager.register<Any>("event_open_entry", this) {
            AppMethodBeat.i(24738)
            (it as ChatEntryModel?).apply {
                ARouter.getInstance().build("/chatRoom/wiki/detail")
                    .withString("remoteUrl", this?.entryUrl)
                    .withString("communityId", viewModel?.communityId?.value)
                    .withString("communityChatId", viewModel?.communityChatId?.value)
                    .withString("msgId", this?.entryId)
                    .navigation()
            }
            AppMethodBeat.o(24738)
        }
        AppMethodBeat.o(24762)
    }

    /**
     * 无界面，不创建视图
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(24763)
        AppMethodBeat.o(24763)
        // Returning null gives the fragment no view, which is why layoutResId is -1.
        return null
    }

    override fun onDestroy() {
        AppMethodBeat.i(24768)
        EventManager.unregisterAll(this)
        badgeListener?.let {
            NotificationHub.removeListener(it)
        }
        super.onDestroy()
        AppMethodBeat.o(24768)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(24794)
        super.onDestroyView()
        clearCache()
        AppMethodBeat.o(24794)
    }

    /**
     * 清除UI缓存
     */
    override fun clearCache() {
        AppMethodBeat.i(24779)
        viewCache?.clear()
        AppMethodBeat.o(24779)
    }

    /**
     * 收入消息处理
     */
    inner class BadgeMessageListener :
        CustomNotificationAction<BadgeInfoBean?>("badge_info_message_type", BadgeInfoBean::class.java) {
        override fun onNotification(notification: CustomNotification?, type: String?, data: BadgeInfoBean?) {
            AppMethodBeat.i(24672)
            handleBadgeInfo(notification, type, data)
            AppMethodBeat.o(24672)
        }

        fun handleBadgeInfo(notification: CustomNotification?, type: String?, data: BadgeInfoBean?) {
            AppMethodBeat.i(24671)
            // Only badges for the current community pass. When both ids are null they match, but
            // the null unreadCount then posts nothing.
            if (viewModel?.communityId?.value != data?.badgeInfoList?.communityId) {
                AppMethodBeat.o(24671)
                return
            }
            data?.badgeInfoList?.unreadCount?.let {
                // A non-numeric count posts 0. For example, "12" posts 12 and "abc" posts 0.
                EventManager.postEvent("event_chat_room_red_dot_change", it.toIntOrNull() ?: 0)
            }
            AppMethodBeat.o(24671)
        }
    }

    data class BadgeInfoBean(var badgeInfoList: BadgeInfo? = null) : Serializable

    data class BadgeInfo(var unreadCount: String? = null, var communityId: String? = null) : Serializable
}
