/*
 * Serializable request that checks a phone verification code against a plain or encrypted mobile
 * number.
 */
package com.velvatra.android.pt.login.net.request

import java.io.Serializable

data class CheckVerifyCode(
        // 手机验证码
        val verifyCode: String?,
        // 业务类型
        val bizType: String?,
        // 手机号
        val mobile: String? = "",
        // 加密手机号
        val mobileEnc: String? = "") : Serializable {

    // 国际地区码
    var nationCode: String = "86"
        set(value) {
            // Plain assignment; as a body property, nationCode is left out of equals, hashCode,
            // toString and copy.
            field = value
        }
}
