package com.velvatra.android.pt.login.net.request

import java.io.Serializable

/**
 * Fields are nullable but have no defaults, so callers must pass all five.
 */
data class CreateUserInfo(
    // uid
    val uid: String?,
    // 用户账号 id
    val userId: String?,
    // 昵称
    val nickname: String?,
    // 头像链接
    val avatar: String?,
    // 性别
    val gender: String?
    ) : Serializable
