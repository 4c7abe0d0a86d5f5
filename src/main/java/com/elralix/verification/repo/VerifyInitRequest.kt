/*
 * Groups a trace id, scene and security type; the extra string map is null when omitted.
 */
package com.elralix.verification.repo

import java.io.Serializable

data class VerifyInitRequest(
        val traceId: String?,
        val scene:String?,
        val securityType: BaseSecurityType?,
        val extra: Map<String,String>? = null,
) : Serializable
