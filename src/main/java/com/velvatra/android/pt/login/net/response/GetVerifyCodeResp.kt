/*
 * Serializable response to a verification-code request; exist falls back to false when the caller
 * omits it.
 */
package com.velvatra.android.pt.login.net.response

import java.io.Serializable

data class GetVerifyCodeResp(
    val mobileEnc: String?,
    val mobileHide: String?,
    val mobileSign: String?,
    val exist: Boolean = false
) : Serializable
