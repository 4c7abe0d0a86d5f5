package com.velvatra.android.pt.basehome.repository.model

import java.io.Serializable

/**
 * Title : 聊天频道对象
 */
data class CommunityChatChannelDTO(
    var roomTitle: String? = null,
    val communityDTO: CommunityDTO?,
    val topChatMessage: TopChatMessage?
) :Serializable
