package com.velvatra.hermes.db.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * One row of the sessions table. Property and column names differ for isNoDisturb
 * (isFreeOfDisturb) and lastMsgTime (lastMsgTimestamp); raw queries use the column names. top and
 * noDisturb are the same flags as isTop and isNoDisturb.
 */
@Entity(tableName = "sessions", indices = [Index(value = ["isTop"])])
class HSessionEntity(
    @PrimaryKey
    val sessionId: String
) : Serializable {

    var anotherUid: String? = null

    @ColumnInfo(defaultValue = "0")
    var sessionType = 0

    @ColumnInfo(defaultValue = "0")
    var imSessionType = 0

    @ColumnInfo(defaultValue = "0")
    var isTop: Boolean = false

    @ColumnInfo(name = "isFreeOfDisturb", defaultValue = "0")
    var isNoDisturb: Boolean = false

    @ColumnInfo(defaultValue = "0")
    var setType = 0

    @ColumnInfo(defaultValue = "0")
    var parentSetType = 0

    @ColumnInfo(defaultValue = "0")
    var syncTime = 0L

    @ColumnInfo(defaultValue = "0")
    var unreadCount = 0

    @ColumnInfo(defaultValue = "0")
    var lastMsgSyncFinish: Boolean = false

    @ColumnInfo(defaultValue = "0")
    var isDelete = 0

    @ColumnInfo(defaultValue = "0")
    var dataSource = 0

    var teamAtMsg: String? = null

    var extension: String? = null

    var draft: String? = null

    @Embedded
    var imSessionInfo: HSessionBaseInfo = HSessionBaseInfo()

    var lastMsgId: String? = null

    var lastContent: String? = null

    @ColumnInfo(name = "lastMsgTimestamp", defaultValue = "0")
    var lastMsgTime = 0L

    @ColumnInfo(defaultValue = "0")
    var lastMsgType = 0

    @ColumnInfo(defaultValue = "0")
    var lastMsgSendState = 0

    /** The last message itself, when loaded; not stored. */
    @Ignore
    var lastMessage: HMessageEntity? = null

    @set:JvmName("setTopFlag")
    var top: Boolean
        get() = isTop
        set(value) {
            isTop = value
        }

    @set:JvmName("setNoDisturbFlag")
    var noDisturb: Boolean
        get() = isNoDisturb
        set(value) {
            isNoDisturb = value
        }
}
