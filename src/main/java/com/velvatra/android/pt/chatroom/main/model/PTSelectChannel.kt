/*
 * Serializable pairing of the classify list with the id of the entry currently selected.
 */
package com.velvatra.android.pt.chatroom.main.model

import com.velvatra.android.pt.basehome.repository.model.ChatClassifyDTO

import java.io.Serializable

class PTSelectChannel : Serializable {
    var chatClassifyDTO: List<ChatClassifyDTO>? = null
    var selectedId: String? = null
}
