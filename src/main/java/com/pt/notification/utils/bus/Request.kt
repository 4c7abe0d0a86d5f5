/*
 * Serializable request holding a bizCode, default -1, and optional Bundle.
 */
package com.pt.notification.utils.bus

import android.os.Bundle
import java.io.Serializable

data class Request @JvmOverloads constructor(
        @JvmField var bizCode: Int = -1,
        @JvmField var data: Bundle? = null
) : Serializable {

    /**
     * Outside the constructor, so ignored by data-class equals and copy.
     */
    @JvmField
    var arg1: Any? = null
    @JvmField
    var arg2: Any? = null
}
