package com.velvatra.android.pt.basehome.repository.model

import java.io.Serializable

/**
 * 描   述：插入图片压缩数据
 */
data class PicDetailDTO(
        val thumbnailUrl: String?,
        val previewUrl: String?,
        val label: String?,
        val width: Int?,
        val height: Int?
) : Serializable
