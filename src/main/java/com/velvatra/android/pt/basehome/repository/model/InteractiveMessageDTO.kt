/*
 * Serializable interactive message record with all fields nullable; isDeleted treats only an
 * available value of exactly 0 as deleted.
 */
package com.velvatra.android.pt.basehome.repository.model

import java.io.Serializable

/**
 * 描   述：交互消息DTO
 */
data class InteractiveMessageDTO(
        val available: Int?,
        val sendTime: String?,
        val standardTime: String?,
        val messageId: String?,
        val text: String?,
        val placeHolderInfoList: List<PlaceHolderInfoDTO>?,
        val textType: Int?
) : Serializable {

    /**
     * A null available returns false, as does any nonzero value such as 1.
     */
    fun isDeleted(): Boolean {
        val isDeleted = available != null && available == 0 //available为0表示已删除
        return isDeleted
    }
}
