/*
 * Serializable request to send a verification code to a mobile number, with bizType picking one of
 * the companion's business types.
 */
package com.velvatra.android.pt.login.net.request

import java.io.Serializable

data class GetVerifyCode(
    // 业务类型
    val bizType: String?,
    // 明文手机号
    val mobile: String?,
    // 设备id
    val udid: String?,
    // 设备id
    val deviceId: String?
) : Serializable {
    /**
     * Values meant for bizType; the constructor accepts any string.
     */
    companion object {
        const val TYPE_FORGET_PWD: String = "1"
        const val TYPE_CHANGE_MOBILE: String = "2"
        const val TYPE_REGIST_LOGIN: String = "3"
    }

    // 国际地区码
    var nationCode: String = "86"
        set(value) {
            // The body fields below are set after construction and, unlike the constructor fields,
            // are ignored by equals and copy.
            field = value
        }
    // 发送模式
    var sendMode:String = "1"
    // 加密手机号
    var mobileEnc: String? = null
    // rid
    var rid: String? = null
    // 认证方名称
    var unionType: String? = null
    // 认证方标识
    var unionKey: String? = null
    // 是否强制绑定，默认 false
    var forceBind = false
}
