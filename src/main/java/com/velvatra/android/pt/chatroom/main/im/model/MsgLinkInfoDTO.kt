package com.velvatra.android.pt.chatroom.main.im.model

import java.io.Serializable

/**
 * 链接消息卡片信息
 */
data class MsgLinkInfoDTO(
        val type: Int? = 1,
        val title: String? = "",
        val subtitle: String? = "",
        val cover: String? = "",
        val icon: String? = "",
        val siteName: String? = "",
        val link: String? = ""
) : Serializable
