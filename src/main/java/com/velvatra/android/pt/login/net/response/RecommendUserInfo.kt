/*
 * Serializable, mutable holder for a recommended user's nickname and avatar fields.
 */
package com.velvatra.android.pt.login.net.response

import java.io.Serializable

data class RecommendUserInfo(var nickname: String, var avatarUri: String, var avatarUrl: String) : Serializable {
}
