package com.velvatra.android.pt.chatroom.main.model

import java.io.Serializable

/**
 * @desc 管理员数据实体
 */
class PTChatAdmin  : Serializable{
    // 角色ID
    var roleCode: Int = 0
    // 用户头像
    var pic: PTPicDetail? = null
}
