/*
 * Serializable community user record; every field is nullable, so each may be absent.
 */
package com.velvatra.android.pt.basehome.repository.model

import java.io.Serializable

data class CommunityUserDTO(val isDefaultAvatar: Boolean?, val nickname: String?, val avatar: String?, val gif: String?, val gender: Int?, val uid: Long?, val showNo: Int?, val age: Int?, val id: Int?) : Serializable
