package com.velvatra.sona.data.entity

import java.io.Serializable

/**
 * 视频连线结束拓展字段
 */
data class VideoLinkEndExtData(
    /**faceU的贴纸id**/
    var faceId: String = "",
    /**邀请方userId**/
    var inviterUid: String? = null,
    /**邀请方昵称**/
    var inviterUsername: String? = null,
    /**邀请方头像**/
    var inviterAvatar: String? = null,
    /**被邀请方userId**/
    var inviteesUid: String? = null,
    /**被邀请方昵称**/
    var inviteesUsername: String? = null,
    /**被邀请方头像**/
    var inviteesAvatar: String? = null,
    /**打赏值**/
    var rewardValue: String? = null,
    /**打赏人数**/
    var rewardMemberCount: String? = null,
    /**通话产生的涨粉**/
    var newFansCount: String? = null,
    /**通话时长**/
    var duration: String? = null,
    /**连线结果**/
    var result: Boolean? = null,
    /**游戏分类**/
    var gameCode: String = "",
    /**是否关注**/
    var follow: Boolean? = null,
    /**是否在黑名单中**/
    var inBlacklist: Boolean? = null
) : Serializable
