/*
 * Serializable click details for a praise emoji on a chat message; text fields default to empty
 * strings and available to -1.
 */
package com.velvatra.android.pt.chatroom.detail.adapter

import java.io.Serializable

class ChatRoomPraiseClickExtParams (

        val available: Int? = -1,
        val emojiId: String? = "",
        val icon: String? = "",
        val communityChatId: String? = "",
        val msgId: String? = "",
        val uid: String? = ""
): Serializable
