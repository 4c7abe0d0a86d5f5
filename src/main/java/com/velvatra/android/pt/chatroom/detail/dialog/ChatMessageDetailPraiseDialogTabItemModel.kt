/*
 * Tab data for one emoji: the image URL it loads and its reaction count.
 */
package com.velvatra.android.pt.chatroom.detail.dialog

import java.io.Serializable

data class ChatMessageDetailPraiseDialogTabItemModel(
    val img: String? = "",
    val count: Int? = 0
) :Serializable
