/*
 * Serializable description of one permission entry with a mutable grant flag, plus a check that a
 * key string is one of nine known permission names.
 */
package com.velvatra.android.pt.user.net.response

import java.io.Serializable

data class PermissionSetting(
    var title: String?,
    var desc: String?,
    var key: String?,
    val scheme: String?,
    var granted: Boolean
) : Serializable {

    companion object {
        const val LOCATION = "LOCATION"
        const val FLOATING_WINDOW = "FLOATING_WINDOW"
        const val CALL = "CALL"
        const val FILE = "FILE"
        const val PHONE = "PHONE"
        const val CALENDAR = "CALENDAR"
        const val MICROPHONE = "MICROPHONE"
        const val CAMERA = "CAMERA"
        const val COMMON = "COMMON"
    }

    /**
     * Matches the argument, not this object's key field; null or any unlisted string, including a
     * different case such as "camera", returns false.
     */
    fun isPermissionValid(key: String?): Boolean {
        return when (key) {
            LOCATION, FLOATING_WINDOW, CALL, FILE, PHONE, CALENDAR, MICROPHONE, CAMERA, COMMON -> true
            else -> false
        }
    }
}
