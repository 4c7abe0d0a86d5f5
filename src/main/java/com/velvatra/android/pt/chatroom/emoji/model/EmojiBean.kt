/*
 * Serializable emoji record where count defaults to -1 and each string to empty, all nullable.
 */
package com.velvatra.android.pt.chatroom.emoji.model

import java.io.Serializable

class EmojiBean(
        var count: Int? = -1,
        var emojiId: String? = "",
        var nickname: String? = "",
        var selfComment: String? = "",
        var icon: String? = ""
) : Serializable
