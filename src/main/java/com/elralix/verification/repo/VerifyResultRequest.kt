/*
 * Serializable data holder grouping a trace id, scene, security result type and optional string
 * extras.
 */
package com.elralix.verification.repo

import java.io.Serializable

/**
 * Every field is nullable, and extra defaults to null when omitted.
 */
data class VerifyResultRequest(
    val traceId: String?,
    val scene: String?,
    val securityType: BaseSecurityResultType?,
    val extra: Map<String, String>? = null
) : Serializable
