package com.velvatra.sona.data.entity

import java.io.Serializable

/**
 * @Description 连麦结果
 *
 */
data class VideoLinkEndData(

        var uid: String,

        var bizId: String,

        var productCode: String,

        var ext: VideoLinkEndExtData
) : Serializable
