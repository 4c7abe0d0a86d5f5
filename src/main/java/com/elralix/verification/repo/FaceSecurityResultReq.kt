/*
 * Serializable request holding one nullable order number; data class equality compares that single
 * field.
 */
package com.elralix.verification.repo

import java.io.Serializable

data class FaceSecurityResultReq(
        // 人脸核身订单号
        val orderNO: String?,
) : Serializable
