package com.velvatra.android.pt.chatroom.main.im.message

/**
 * Chat room message kinds by textType (1 text, 2 image, 3 video, 4 audio, 5 URL, 6 publish,
 * 7 enter); msgType is the list item type, the same code.
 */
enum class MessageType(val msgType: Int) {
    TEXT(1), IMAGE(2), VIDEO(3), AUDIO(4), URL(5), PUBLISH(6), ENTER(7);

    companion object {
        fun fromType(type: Int?): MessageType? = values().firstOrNull { it.msgType == type }

        fun fromTextType(textType: Int): MessageType? = fromType(textType)
    }
}
