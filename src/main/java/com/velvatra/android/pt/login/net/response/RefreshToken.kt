/*
 * Serializable response carrying an access token; replace is nullable but defaults to false.
 */
package com.velvatra.android.pt.login.net.response

import java.io.Serializable

data class RefreshToken(val accessToken: String?, val replace: Boolean? = false) : Serializable
