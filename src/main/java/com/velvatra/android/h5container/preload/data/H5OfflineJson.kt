/*
 * Holds a serializable offline manifest: a version, an opportunity string and a mutable, nullable
 * list of OfflineItem entries.
 */
package com.velvatra.android.h5container.preload.data

import java.io.Serializable

data class H5OfflineJson(
    val version: String?,
    val opportunity: String?,
    var list: MutableList<OfflineItem>?) : Serializable {

    // Equality only looks at version and opportunity, not at the item list
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance never equals a subclass instance.
        if (javaClass != other?.javaClass) return false
        other as H5OfflineJson
        if (version != other.version) return false
        if (opportunity != other.opportunity) return false
        return true
    }

    /**
     * The hash mixes only version and opportunity, with null counted as 0, so it agrees with
     * equals.
     */
    override fun hashCode(): Int {
        var result = version?.hashCode() ?: 0
        result = 31 * result + (opportunity?.hashCode() ?: 0)
        return result
    }
}
