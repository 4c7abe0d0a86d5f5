/*
 * Serializable named group of community members; name and member list may both be null.
 */
package com.velvatra.android.pt.basehome.repository.model

import java.io.Serializable

data class MemberGroup(
        val groupName: String?,// 分组名称
        val members: List<CommunityMemberItemDTO>?// 该分组的成员列表
) : Serializable
