package com.elralix.verification.repo

import java.io.Serializable

/**
 * Every field is nullable; remainCount is -1 when omitted, and isSuccess stays mutable after
 * construction.
 */
data class VerifyNetResult(
    //是否验证通过，true：通过，false：不通过
    var isSuccess: Boolean?,
    //验证成功或者失败时，服务端返回有效点击次数剩余值
    val remainCount: Int? = -1,
    //code返回值如下：(1)security_success：验证成功；(2)security_failed：验证失败；(5)security_fail_limit：验证失败，超限次数；(6)security_timeout：验证超时
    val code: String?,
    /**
     * 鉴权不通过的具体原因：
     *
     *   -1：无具体原因
     *   0：插件安全数据失效
     *   1：跟踪速度与设备预期不符合
     *   2：跟踪速度太快
     *   3：跟踪轨迹无变化
     *   4：跟踪轨迹阈值不正确
     *   5：点图节奏与设备预期不符合
     *   6：点图速度太快
     */
    val authFailReason: String?
) : Serializable
