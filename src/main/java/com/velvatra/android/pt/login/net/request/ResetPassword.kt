/*
 * Serializable request that sets a new password for a mobile number, authorised by authToken.
 */
package com.velvatra.android.pt.login.net.request

import java.io.Serializable

data class ResetPassword(
    // 密码
    val password: String?,
    // 修改密码的 Token
    val authToken: String?,
    // 手机号码
    val mobile: String?
) : Serializable {
    /**
     * Read-only, so it is always "86".
     */
    val nationCode: String = "86"
}
