/*
 * Mention placeholder that passes startIndex, endIndex and nickname to MentionFriendItemVO as
 * start, end and nickName, and adds optional pic and type.
 */
package com.velvatra.android.pt.chatroom.detail.model

import com.velvatra.android.pt.basechatroom.net.model.MentionFriendItemVO

class ChatMessageDetailPlaceHolderInfoBean(
        var startIndex : Int,
        var endIndex : Int,
        var nickname : String,
        var pic: String? = "",
        var type: String? = ""): MentionFriendItemVO(start = startIndex, end = endIndex, nickName = nickname) {
}
