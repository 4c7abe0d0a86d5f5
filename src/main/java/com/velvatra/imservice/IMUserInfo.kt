package com.velvatra.imservice

/**
 * A user's profile as the IM layer hands it out.
 */
interface IMUserInfo {
    val accId: String
    var age: Int
    var avatar: String?
    var ext: String?
    var groupId: String?
    var groupMemberRole: Int
    var groupMemberVersion: Int
    var groupRemarkName: String?
    var nickName: String?
    var remarkName: String?
    var sex: Int
    var uid: String?
    var userVersion: Int
    var isFriend: Boolean
    var isNoDisturb: Boolean
}
