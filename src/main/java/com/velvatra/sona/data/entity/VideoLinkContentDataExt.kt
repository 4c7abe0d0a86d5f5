package com.velvatra.sona.data.entity

import java.io.Serializable

/**
 * @Description 视频连麦ext参数
 *
 */
data class VideoLinkContentDataExt(

    //连麦Face中的ID
    var faceId: String = "",

    //SonaRoomID
    var sonaRoomId: String = "",

    //游戏code
    var gameCode: String = "",

    // 连麦类型
    var modeType: Int = 0,

    //邀请人uid
    var inviterUid: String? = null,

    //邀请人昵称
    var inviterUsername: String? = null,

    //邀请人头像
    var inviterAvatar: String? = null,

    //被邀请人uid
    var inviteesUid: String? = null,

    //被邀请人昵称
    var inviteesUsername: String? = null,

    //被邀请人头像
    var inviteesAvatar: String? = null,

    //连麦人所在家族ID
    var otherLiveId: String? = null,

    //连麦人所在家族ID对应的房间ID
    var otherLiveRoomId: String? = null,

    //权限词
    var word: String? = null,

    var isFollowOther: Boolean = false) : Serializable
