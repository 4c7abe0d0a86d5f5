package com.velvatra.android.pt.basehome.repository.model

import java.io.Serializable

/**
 * Title : 分享信息实体
 */
data class CmShareModel(
    val cardBackground: String?,// 个人名片背景图
    val communityName: String?,// 社区名称
    val background: String?,// 分享背景图
    val description: String?,// 分享描述
    val icon: String?,// 分享小图标
    val scheme: String?,// Scheme
    val h5Scheme: String?,// H5 scheme
    val chatRoomH5Scheme: String?,// 聊天室h5 scheme
    val inviteCode: String?,// 邀请码
    val h5QRCodeUrl: String?,
    val userInfo: CommunityUserDTO?
) :Serializable
