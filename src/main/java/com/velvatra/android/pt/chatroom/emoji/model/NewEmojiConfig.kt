/*
 * Serializable emoji config with nullable id, tag and file, all null.
 */
package com.velvatra.android.pt.chatroom.emoji.model

import java.io.Serializable

class NewEmojiConfig : Serializable {

    var id: String? = null
    var tag: String? = null
    var file: String? = null
}
