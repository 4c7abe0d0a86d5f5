/*
 * Serializable record of an emoji action on a message: the message, the emoji, the action type,
 * the acting uid and an icon.
 */
package com.velvatra.android.pt.chatroom.main.message

import java.io.Serializable

class PTChatEmojiMsg : Serializable {
    // 消息id
    var msgId: String? = null
    // 表情id
    var emojiId: String? = null
    // 社群动作类型
    var type: Int = 0
    // 操作动作UID
    var uid: String? = null
    // 图标
    var icon: String? = null
}
