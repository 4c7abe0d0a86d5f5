/*
 * Serializable request for verification-code login; nationCode and ext are outside the
 * constructor, so equals, copy and toString ignore them.
 */
package com.velvatra.android.pt.login.net.request

import java.io.Serializable

data class VerifyCodeLogin(
    val authToken: String?,
    val mobile: String?,
    val mobileEnc: String?
) : Serializable {
    /**
     * 手机号国家码（国内86）
     */
    val nationCode: String = "86"

    var ext: HashMap<String, String>? = null
        private set
}
