/*
 * Serializable request body carrying a new password and an Int mode code, with an optional old
 * password.
 */
package com.velvatra.android.pt.user.net.request

import java.io.Serializable

data class ChangePwdRequest(val newPassword: String?, val type: Int?) : Serializable {
    /**
     * Declared in the class body, so data-class equals, hashCode, copy and toString ignore it.
     */
    var oldPassword: String? = null

    companion object {
        const val SET_PASSWORD = 0
        const val CHANGE_PASSWORD = 1
    }
}
