/*
 * Serializable link between a server message id and its front-end message id.
 */
package com.velvatra.android.pt.chatroom.main.message

import java.io.Serializable

class PTChatFrontendMsg : Serializable {
    // 消息ID
    var msgId: String? = null
    // 前端消息ID
    var frontendMsgId: String? = null
}
