/*
 * Holds the reply to a face-authentication init call, with most fields nullable.
 */
package com.elralix.verification.repo

import app.util8.AppHelper
import java.io.Serializable

/**
 * keyLicence is the only non-nullable field; the decoded getters have no backing field, so
 * AppHelper.decodeSecret runs again on every read.
 */
data class FaceAuthenticationInitResponse(
    val type: Int?,
    val url: String?,
    val faceId: String?,
    val orderNo: String?,
    val nonce: String?,
    val sign: String?,
    val userId: String?,
    val aliTitle: String?,
    val wbappid: String?,
    val keyLicence: String,
    val model: Int?,
    /**
     * 活体 是否需要视频
     */
    val needVideo: Int?
) : Serializable {

    /**
     * Decoded wbappid
     **/
    val wBAppId: String?
        get() = AppHelper.decodeSecret(wbappid)

    /**
     * Decoded keyLicence
     **/
    val wBKeyLicence: String?
        get() = AppHelper.decodeSecret(keyLicence)
}
