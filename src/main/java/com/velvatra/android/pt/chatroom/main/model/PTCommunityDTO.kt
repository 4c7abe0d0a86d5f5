/*
 * Serializable community details: ids, names, images, description and subscriber and online
 * counts. PTChatRoomInfo.isSubscribe treats a subscribe value of 1 as followed and any other value
 * as not followed.
 */
package com.velvatra.android.pt.chatroom.main.model

import java.io.Serializable

class PTCommunityDTO : Serializable {
    var communityId: String? = null
    var communityChatId: String? = null
    var communityName: String? = null

    /**
     * 鱼塘名称简写
     */
    var communityNameAbbr: String? = null
    var background: String? = null
    var icon: String? = null
    var description: String? = null
    var subscribeCount = 0
    var subscribe = 0

    /**
     * 在线人数
     */
    var onlineCount = 0
}
