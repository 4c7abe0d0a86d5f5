/*
 * Serializable holder of a stream id, supplier and push stream URL, each defaulting to null.
 */
package com.velvatra.sona.data.entity

import java.io.Serializable

data class VideolinkSwitchData(
    var streamId:String? = null,
    var supplier:String? = null, // 直播源
    var pushStreamUrl:String? = null
) : Serializable
