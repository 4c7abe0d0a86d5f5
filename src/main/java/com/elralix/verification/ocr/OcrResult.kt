/*
 * Wraps an OCR outcome: a success flag, recognized OcrInfo, and optional error code and detail.
 */
package com.elralix.verification.ocr

import java.io.Serializable

data class OcrResult(
    val success: Boolean = false,
    var result: OcrInfo? = null,
    val errorCode: Int? = null,
    var errorDetail: String? = null
) : Serializable
