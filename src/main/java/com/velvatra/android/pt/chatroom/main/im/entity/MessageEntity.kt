/*
 * Serializable base chat message whose list item type is derived from textType through
 * MessageType, bracketed by AppMethodBeat calls sharing one id.
 */
package com.velvatra.android.pt.chatroom.main.im.entity

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.chatroom.main.im.message.MessageType

import app.tree.TypedItem

import java.io.Serializable

open class MessageEntity(): TypedItem, Serializable {
    var textType: Int? = null
    var uid: String? = null
    var messageId: String? = null
    var communityChatId: String? = null

    override fun getItemType(): Int {
        AppMethodBeat.i(27053)
        // When fromType returns null, the item is rendered with the TEXT message type.
        val itemType = MessageType.fromType(textType)?.msgType ?: MessageType.TEXT.msgType
        AppMethodBeat.o(27053)
        return itemType
    }
}
