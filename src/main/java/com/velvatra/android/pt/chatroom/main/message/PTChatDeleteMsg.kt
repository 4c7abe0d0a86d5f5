/*
 * Serializable pair of a withdrawn message id and a system notice text.
 */
package com.velvatra.android.pt.chatroom.main.message

import java.io.Serializable

class PTChatDeleteMsg : Serializable {
    // 撤回消息ID
    var msgId: String? = null
    // 系统通知消息
    var text: String? = null
}
