package com.velvatra.android.pt.chatroom.main.model

import java.io.Serializable

/**
 * @desc 组管理员list
 */
class PTChatAllAdminModel  : Serializable{
    //管理员组
    var adminGroup: String? = null

    //管理员图标
    var adminIcon: String? = null

    //管理员昵称
    var allAdminName: String? = null

    //管理列表
    var adminList: PTChatAdminModel?=null
}
