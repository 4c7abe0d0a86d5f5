/*
 * Serializable tally for one emoji on a message, including whether the current user reacted
 * (selfComment).
 */
package com.velvatra.android.pt.chatroom.main.model

import java.io.Serializable

class PTChatEmojiDTO: Serializable {
    // 表情ID
    var emojiId:String? = null
    // 是否自己表态
    var selfComment: Int = 0
    // 表情展示Icon
    var icon: String? = null
    // 表态人数
    var count: Int = 0
    // 最后一次表态的昵称
    var nickname: String? = null
}
