/*
 * Serializable holder of a nullable count plus a mutable preStatus.
 */
package com.velvatra.android.pt.basehome.repository.model

import java.io.Serializable

data class SubscribeDTO(
        val count: Int?
) : Serializable {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it; it defaults to 0.
     */
    var preStatus: Int = 0
}
