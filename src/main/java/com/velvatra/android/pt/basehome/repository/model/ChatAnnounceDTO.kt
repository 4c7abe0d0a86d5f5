/*
 * Serializable announcement wrapping an optional chat message; its mutable fields sit outside the
 * generated equals and hashCode.
 */
package com.velvatra.android.pt.basehome.repository.model

import java.io.Serializable

data class ChatAnnounceDTO(
        val id: String?,
        val chatMessage: ChatMessageDTO?,
) : Serializable {
    var expandState: Int = 0

    /** 消息总共行数 */
    var textLineCount: Int? = null
}
