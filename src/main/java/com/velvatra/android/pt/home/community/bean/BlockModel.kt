/*
 * Holds a relation count with left and right selection flags; the flags sit outside `equals`,
 * `hashCode` and `copy`.
 */
package com.velvatra.android.pt.home.community.bean

import java.io.Serializable

data class BlockModel(var relationCount: Int?) : Serializable {
    var isLeftSelected: Boolean = false
    var isRightSelected: Boolean = false
}
