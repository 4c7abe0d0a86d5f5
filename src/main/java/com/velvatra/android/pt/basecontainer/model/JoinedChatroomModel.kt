/*
 * Carries one joined chat room's display and unread state as a Serializable data class.
 */
package com.velvatra.android.pt.basecontainer.model

import java.io.Serializable

/**
 * Counters and flags such as noReadCount and haveAt default to null rather than zero; only
 * background, description and subscribeCount are read-only.
 */
data class JoinedChatroomModel(
    var communityId: String? = "",
    var communityChatId: String? = "",
    var lastMessage: String? = null,
    var noticeDisturb: Int? = null,
    var noReadCount: Int? = null,
    var haveAt: Int? = null,
    var haveReply: Int? = null,
    var nameAbbr: String? = null,
    var onlineCount: Int? = null,
    var dateTime: String? = null,
    var icon: String? = null,
    var name: String? = null,
    val background: String? = "",
    val description: String? = "",
    val subscribeCount: Int? = 0
) : Serializable
