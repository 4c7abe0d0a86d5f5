/*
 * Serializable chat room index holding a list of chat classifications, a relation count and a
 * square chat entry, each of which may be null.
 */
package com.velvatra.android.pt.basehome.repository.model

import java.io.Serializable

data class CommunityChatRoomIndexDTO(
    val chatClassifyDTOS: List<ChatClassifyDTO>?,
    val relationCount: Int?,
    val squareChatDTO: ChatClassifyDTO?
) : Serializable
