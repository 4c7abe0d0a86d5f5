/*
 * Wraps a list of emoji beans in one serializable object.
 */
package com.velvatra.android.pt.chatroom.detail.model

import java.io.Serializable

data class PtChatRoomEmojiListBean(
        val emojiList: ArrayList<ChatMessageDetailEmojiBean>,
): Serializable{
}
