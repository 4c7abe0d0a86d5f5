package com.velvatra.android.pt.basehome.repository.model

import java.io.Serializable

/**
 * Description: 成员分组查询 DTO
 */
data class MemberGroupQueryDTO(
        val memberGroupList: List<MemberGroupInfoDTO>?
) : Serializable
