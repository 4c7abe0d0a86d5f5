/*
 * Mutable serializable record of one emoji; count defaults to -1.
 */
package com.velvatra.android.pt.container.model

import java.io.Serializable

class EmojiBean(
    var count: Int? = -1,
    var emojiId: String? = "",
    var nickname: String? = "",
    var selfComment: String? = "",
    var icon: String? = ""
) :
    Serializable
