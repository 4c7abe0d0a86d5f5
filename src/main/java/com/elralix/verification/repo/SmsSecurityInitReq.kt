/*
 * Holds one isVoice flag, which is false unless the caller passes true.
 */
package com.elralix.verification.repo

import java.io.Serializable

data class SmsSecurityInitReq(
        val isVoice: Boolean = false
) : Serializable
