package com.velvatra.android.pt.chatroom.main.im.model

import java.io.Serializable

/**
 * 社区进入
 */
class CommunityEnterModel : Serializable {
    /**
     * 社区未读消息总数
     */
    var unreadCount: Int = 0

    /**
     * 和房唯一标识Id
     */
    var sonaRoomId: String? = null

}
