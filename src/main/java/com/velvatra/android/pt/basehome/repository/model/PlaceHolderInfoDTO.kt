/*
 * Serializable value holder pairing optional start and end indexes with a type code, picture
 * address and uid; all may be null.
 */
package com.velvatra.android.pt.basehome.repository.model

import java.io.Serializable

data class PlaceHolderInfoDTO(
    /**
     * 开始下标
     */
    val startIndex: Int?,
    /**
     * 结束下标
     */
    val endIndex: Int?,
    /**
     * 类型
     */
    val type: Int?,

    /**
     * 图片地址
     */
    val pic: String?,

    val uid: String?

) : Serializable
