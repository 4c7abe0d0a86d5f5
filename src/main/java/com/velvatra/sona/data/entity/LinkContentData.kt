/*
 * Bundles the stream URL, RTC room and user identifiers with token, and CDN supplier settings for
 * one link session, as one Java-serializable value.
 */
package com.velvatra.sona.data.entity

import java.io.Serializable

/**
 * Only the room token, stream id and both room ids can be reassigned after construction; bid is
 * the only nullable field.
 */
data class LinkContentData(
    val streamUrl: String,
    val rtcAppId: String,
    val uid: String,
    val otherUid: String,
    val rtcSupplier: String,
    var rtcRoomToken: String,
    var streamId: String,
    // 这部分是 CDN
    val cdnSupplier: String,
    val bizId: String,
    val rtcUserId: String,
    var rtcRoomId: String,
    var rtcOtherRoomId: String,
    val rtcOtherUserId: String,
    // 这部分是 CDN
    val cdnAppId: String,
    val cdnBizId: String,
    val bizType: String,
    val bid: String?,
    val ext: LinkContentDataExt

) : Serializable
