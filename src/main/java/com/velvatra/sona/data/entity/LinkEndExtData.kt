/*
 * Carries optional detail values for a link end, mostly nullable strings and flags, in a data
 * class that Java serialization can write.
 */
package com.velvatra.sona.data.entity

import java.io.Serializable

/**
 * Every field but pkResult has a default, so callers name only what they set. pkResult must always
 * be passed, and its type must be serializable for this object to serialize.
 */
data class LinkEndExtData(
        var faceId: String = "",
        var inviterUid: String? = null,
        var inviterUsername: String? = null,
        var inviterAvatar: String? = null,
        var inviteesUid: String? = null,
        var inviteesUsername: String? = null,
        var inviteesAvatar: String? = null,
        var rewardValue: String? = null,
        var rewardMemberCount: String? = null,
        var newFansCount: String? = null,

        var duration: String? = null,

        var result: Boolean? = null,
        var gameCode: String="",
        var follow: Boolean? = null,
        var inBlacklist: Boolean? = null,
        var pkResult: EndPKResult
) : Serializable
