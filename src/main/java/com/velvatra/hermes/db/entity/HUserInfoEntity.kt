package com.velvatra.hermes.db.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * A user as seen in one parent scope (a group, or "" for the plain contact list). The row id joins
 * the parent id and the account id, so the same account has one row per scope.
 */
@Entity(tableName = "user_info", indices = [Index(value = ["accId"])])
class HUserInfoEntity @Ignore constructor(parentId: String, var accId: String) : Serializable {

    constructor() : this("", "")

    @PrimaryKey
    var id: String = if (parentId.isEmpty()) accId else "${parentId}_$accId"

    var uid: String? = null
    var nickName: String? = null
    var remarkName: String? = null
    var groupRemarkName: String? = null
    var avatar: String? = null
    var userVersion: Int = 0
    var groupMemberVersion: Int = 0
    var groupId: String? = null
    var groupMemberRole: Int = 0
    var isFriend: Boolean = false
    var isNoDisturb: Boolean = false
    var gender: Int = 0
    var age: Int = 0
    var ext: String? = null

    @JvmField
    var isDelete: Int = 0
}
