/*
 * Serializable data class carrying only the id of a commented message.
 */
package com.velvatra.android.pt.chatroom.detail.model

import java.io.Serializable

data class ChatMessageDetailCommentBean(
    val msgId: String? = ""
) : Serializable
