/*
 * Wraps a single nullable code string in a serializable data class compared by value.
 */
package com.elralix.verification.repo

import java.io.Serializable

data class SmsSecurityResultReq(
        val code:String?
) : Serializable
