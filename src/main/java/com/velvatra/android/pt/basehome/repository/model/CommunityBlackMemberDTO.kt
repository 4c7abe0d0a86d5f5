/*
 * Serializable record of a blacklisted member; isShowOnline is true only when onlineState is 1, so
 * null counts as offline.
 */
package com.velvatra.android.pt.basehome.repository.model

import java.io.Serializable

/**
 * Title : 黑名单成员实体
 */
data class CommunityBlackMemberDTO(
    val onlineState: Int?,
    val nickName: String?,
    val avatar: String?,
    val uid: String?,
    val showNo: String?
) : Serializable {
    //是否在线
    val isShowOnline get() = onlineState == 1
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it; null until set.
     */
    var memberInfo: CommunityMemberCardDTO? = null
}
