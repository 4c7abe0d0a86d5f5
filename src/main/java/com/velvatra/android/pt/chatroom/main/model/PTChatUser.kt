/*
 * Serializable chat user profile; mentionAllAdmins is transient, so it exists only at runtime and
 * is dropped on serialization.
 */
package com.velvatra.android.pt.chatroom.main.model

import java.io.Serializable

open class PTChatUser : Serializable {
    var nickname: String? = null
    var uid: String? = null
    var avatar: String? = null
    var chatAdminList: List<PTChatAdmin>? = null

    /**
     * 是否@所有的管理员
     */
    @Transient
    var mentionAllAdmins = false
}
