/*
 * Open, serializable emoji entry with count, id, nickname, icon and selfComment; count defaults to
 * -1.
 */
package com.velvatra.android.pt.chatroom.detail.model

import java.io.Serializable

open class ChatMessageDetailEmojiBean(
    var count: Int? = -1,
    var emojiId: String? = "",
    var nickname: String? = "",
    var selfComment: String? = "",
    var icon: String? = ""
) : Serializable {

}
