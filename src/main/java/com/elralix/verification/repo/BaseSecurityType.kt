/*
 * Pairs a security type code with optional SMS and face-detection init requests, both null unless
 * supplied.
 */
package com.elralix.verification.repo

import java.io.Serializable

data class BaseSecurityType(
    val securityType: Int?,
    val smsSecurityInitReq: SmsSecurityInitReq? = null,
    val faceDetectSecurityInitReq: FaceDetectSecurityInitReq? = null
) : Serializable
