/*
 * Carries OCR request signing data; the app id and key licence stay encoded and are decoded by
 * AppHelper.decodeSecret on each getter call.
 */
package com.elralix.verification.ocr

import app.util8.AppHelper
import java.io.Serializable

data class OcrResponse(
    val userId: String?,
    val nonceStr: String?,
    val sign: String?,
    var orderNo: String?,
    val wbappid: String?,
    val keyLicence: String

) : Serializable {
    fun getWBAppId(): String? {
        return AppHelper.decodeSecret(wbappid)
    }

    fun getWBKeyLicence():String?{
        return AppHelper.decodeSecret(keyLicence)
    }
}
