/*
 * Holds a security type code with optional SMS, slider and face result payloads, all null unless
 * supplied.
 */
package com.elralix.verification.repo

import java.io.Serializable

data class BaseSecurityResultType(
    val securityType: Int?,
    val smsSecurityResultReq: SmsSecurityResultReq? = null,
    val sliderSecurityResultReq: SliderSecurityResultReq? = null,
    val faceSecurityResultReq: FaceSecurityResultReq? = null
) : Serializable
