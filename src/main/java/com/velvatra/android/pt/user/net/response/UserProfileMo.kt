package com.velvatra.android.pt.user.net.response

import java.io.Serializable

/**
 * The profile that /commonUser/query/user/profile answers with; gender 1 is male.
 */
data class UserProfileMo(
    var avatar: String?,
    var avatarUnderReview: Boolean,
    var nickname: String?,
    var nicknameUnderReview: Boolean,
    var gender: Int,
    var canEditGender: Boolean
) : Serializable
