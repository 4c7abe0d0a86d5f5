/*
 * Immutable, serializable sender profile whose fields are all nullable with defaults; its uid is
 * the fallback that ChatMessageBean.UID reads.
 */
package com.velvatra.android.pt.chatroom.detail.model

import java.io.Serializable

data class ChatRoomUserInfoBean(
    val age: String? = "",
    val avatar: String? = "",
    val birthday: String? = "",
    val gender: String? = "",
    val id: String? = "",
    val isDefaultAvatar: Boolean? = false,
    val nickname: String? = "",
    val showNo: String? = "",
    val uid: String? = ""
) : Serializable
