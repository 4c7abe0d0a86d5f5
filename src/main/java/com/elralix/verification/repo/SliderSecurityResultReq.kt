/*
 * Serializable holder for one nullable rid string; equality and hashing use only rid.
 */
package com.elralix.verification.repo

import java.io.Serializable

data class SliderSecurityResultReq(
        val rid: String?,
) : Serializable
