/*
 * Serializable data holder for the profile page: nickname, avatar, audit avatar and flag, showNo,
 * gender and invite fields.
 */
package com.velvatra.android.pt.baseuser.net.response

import java.io.Serializable

/**
 * isAudit is a nullable Boolean, so null must be handled apart from false.
 */
data class MinePageInfo (
        // 昵称
        val nickname: String?,
        // 头像地址
        val avatar: String?,
        // 正在审核头像地址
        val auditAvatar: String?,
        // 头像是否正在审核中
        val isAudit: Boolean?,
        val showNo: String?,
        // 性别
        val gender: String?,
        // 邀请好友入口scheme
        val inviteScheme: String?,
        val inviteText: String?
): Serializable
