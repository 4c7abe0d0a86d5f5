package com.velvatra.android.pt.basehome.repository.model

import java.io.Serializable

/**
 * Description: 分组信息
 */
data class MemberGroupInfoDTO(
        val groupKey: String? = null,
        val groupType: String? = null,
        val groupName: String? = null
) : Serializable
