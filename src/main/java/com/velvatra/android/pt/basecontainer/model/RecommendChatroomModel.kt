/*
 * Carries one recommended chat room as an immutable Serializable data class.
 */
package com.velvatra.android.pt.basecontainer.model

import java.io.Serializable

/**
 * Every field is nullable; strings default to empty and counts to zero, while subscribe alone
 * defaults to null.
 */
data class RecommendChatroomModel(
    val communityId: String? = "",
    val communityName: String? = "",
    val background: String? = "",
    val onlineCount: Int? = 0,
    val subscribeCount: Int? = 0,
    val description: String? = "",
    val icon: String? = "",
    val subscribe: Int? = null,
    val communityChatId: String? = ""
) : Serializable
