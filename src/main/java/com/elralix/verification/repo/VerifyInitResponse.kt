/*
 * Mutable, serializable response whose fields are all nullable vars; each nested init response may
 * be absent, so callers must null-check before use.
 */
package com.elralix.verification.repo

import java.io.Serializable

data class VerifyInitResponse(
        // 安全验证的唯一id
        var traceId: String?,
        // 验证类型
        var type: Int?,
        // 短信验证码信息
        var smsSecurityInitRes: SmsSecurityInitResponse?,
        // 人脸识别
        var faceAuthenticationInitRes: FaceAuthenticationInitResponse?,
) : Serializable
