/*
 * Input box placeholder for a mention, holding a picture, nickname, type code, target uid and
 * start and end indices. The companion defines codes 1 and 3 for a single-user mention and an
 * all-admins mention.
 */
package com.velvatra.android.pt.chatroom.main.model

import java.io.Serializable

/**
 * 输入框占位信息
 */
class PTPlaceHolderInfo : Serializable {
    /**
     * @要的人头像或者@所有管理员的icon？
     */
    var pic: String? = null
    var nickname: String? = null

    var type = 0
    var uid: String? = null
    var startIndex = 0
    var endIndex = 0

    companion object {
        const val MENTION_USER_TYPE = 1
        const val MENTION_ALL_ADMINS_TYPE = 3
    }
}
