package com.velvatra.android.pt.login.net.response

import java.io.Serializable

/**
 * 短信验证码校验
 */
data class CheckVerifyCodeResp(
    // 校验结果
    val checkResult: String?,
    val mobileSign: String?,
    //手机号密文
    val mobileEnc: String?,
    val mobileHide: String?
) : Serializable
