/*
 * Serializable request to log in with a mobile number and password.
 */
package com.velvatra.android.pt.login.net.request

import java.io.Serializable

data class PasswordLogin(
    // 密码
    val password: String?,
    // 手机号码
    val mobile: String?,
    // 设备id
    val udid: String?,
    // 设备id
    val deviceId: String?
) : Serializable {
    /**
     * Always "86", and not part of equals or copy.
     */
    val nationCode: String = "86"
}
