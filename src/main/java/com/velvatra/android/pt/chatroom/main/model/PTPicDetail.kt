/*
 * Serializable image metadata: preview and thumbnail URLs, file size, dimensions and a label.
 */
package com.velvatra.android.pt.chatroom.main.model

import java.io.Serializable

/**
 * 图片
 */
class PTPicDetail : Serializable {
    /**
     * 原图的URL
     */
    var previewUrl: String? = null

    /**
     * 缩略图URL
     */
    var thumbnailUrl: String? = null
    var fileSize: Long = 0 // 文件大小
    var width = 0
    var height = 0
    var label: String? = null // 图片标记

    /**
     * The dimensions default to 0, so an image of unknown size reports false, and 640x0 fails as
     * well.
     */
    val isSizeValid: Boolean
        get() = width > 0 && height > 0

}
