/*
 * Serializable outcome with code, message and Bundle; code defaults to -1, which equals
 * RESULT_FAILURE.
 */
package com.pt.notification.utils.bus

import android.os.Bundle
import java.io.Serializable

data class Result @JvmOverloads constructor(@JvmField var code: Int = -1, @JvmField var message: String? = null, @JvmField var data: Bundle? = null): Serializable {
    /**
     * Body fields, including subCode, are excluded from data-class equals, hashCode and copy.
     */
    @JvmField
    var arg1: Any? = null
    @JvmField
    var arg2: Any? =null
    var subCode: Int = -1

    companion object {
        const val RESULT_SUCCESS = 0
        const val RESULT_FAILURE = -1
        const val RESULT_CANCEL = 1
    }
}
