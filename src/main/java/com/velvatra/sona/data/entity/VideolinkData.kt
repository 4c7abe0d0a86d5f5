/*
 * Serializable holder of a video link stream's id, URL, supplier and display error message, each
 * defaulting to null.
 */
package com.velvatra.sona.data.entity

import java.io.Serializable

data class VideolinkData(
    var streamId: String? = null,
    var streamUrl: String? = null,
    var supplier: String? = null, // 直播源
    var errorMsg: String? = null, // 错误信息，显示用
) : Serializable
