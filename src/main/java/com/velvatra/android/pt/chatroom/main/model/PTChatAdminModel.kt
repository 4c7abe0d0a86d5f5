/*
 * One serializable page of chat users, with a total count, an end flag and a paging anchor.
 */
package com.velvatra.android.pt.chatroom.main.model

import java.io.Serializable

class PTChatAdminModel : Serializable {
    //总数
    var count = 0

    // 是否结束
    var end = false

    //起始
    var anchor: String? = null

    //列表
    var list: List<PTChatUser>? = null
}
