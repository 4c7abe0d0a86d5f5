/*
 * Serializable holder for a chatroom text message id, null until assigned.
 */
package com.velvatra.android.pt.chatroom.main.im.model

import java.io.Serializable

class CommunityChatroomTextDTO : Serializable {
    var msgId: String? = null

}
