/*
 * Describes the old IM database's schema 1001 as TableInfo values, and turns the sessions and
 * messages descriptions into SQL through SqlHelper and into column-copy lists. The Sqls methods
 * and the CopyColumns methods read the same TableInfo builders, so a column added to
 * sessionsTableInfo or messagesTableInfo is both created and copied. The companion helpers build
 * the column arrays, and LegacyTable1001 reuses them for user_info.
 */
package app.db.legacy

import app.db.migration.SqlHelper
import app.db.migration.TableInfo
import com.velvatra.hermes.db.update.ColumnInfo
import com.velvatra.hermes.db.update.CopyColumnInfo
import com.velvatra.hermes.db.update.TableIndexInfo

/**
 * The schema 1001 tables that migration 5 -> 1001 builds in the old IM database: its sessions and
 * messages tables are renamed aside, the Hermes tables created in their place, the columns that
 * both share copied over, and the renamed tables dropped. Later migrations add the rest
 * (teamAtMsg, lastMsgId, loginNimConfigInfo, the isTop index).
 */
class LegacyTables {
    /**
     * Must differ from "sessions", or the rename in sessionsSqls would leave that name taken when
     * the new table is created.
     */
    fun sessionsTableName() = "imdb_sessions"

    fun messagesTableName() = "imdb_messages"

    /**
     * The rename comes first, because creating "sessions" while the old table still holds that
     * name would fail; the create step may give several statements (spread with *), all placed
     * after the rename.
     */
    fun sessionsSqls(): Array<String> =
        arrayOf(SqlHelper.buildRenameTableSql("sessions", sessionsTableName()), *SqlHelper.buildCreateTableSql(sessionsTableInfo()))

    fun messagesSqls(): Array<String> =
        arrayOf(SqlHelper.buildRenameTableSql("messages", messagesTableName()), *SqlHelper.buildCreateTableSql(messagesTableInfo()))

    fun sessionsCopyColumns() = copyColumns(sessionsTableInfo())

    fun messagesCopyColumns() = copyColumns(messagesTableInfo())

    fun sessionsTableInfo() = TableInfo(
        "sessions",
        arrayOf(
            ColumnInfo(isPrimaryKey = true, columnName = "sessionId", columnType = String::class.java, canBeNull = false),
            *columns(String::class.java, "anotherUid"),
            *defaults(0, "sessionType", "imSessionType", "isTop", "isFreeOfDisturb", "setType", "parentSetType", "syncTime",
                "unreadCount", "lastMsgSyncFinish", "isDelete", "dataSource"),
            *columns(String::class.java, "extension", "draft", "name", "avatar"),
            *defaults(0, "version"),
            *columns(String::class.java, "ext", "lastContent"),
            *defaults(0, "lastMsgTimestamp", "lastMsgType", "lastMsgSendState")
        )
    )

    /**
     * Defaults differ per column: msgReadState starts at 2, msgSendState and the three trailing
     * flags at 1, and the rest at 0. msgId is the primary key although it sits mid-list; the array
     * order is the column order handed to TableInfo.
     */
    fun messagesTableInfo() = TableInfo(
        "messages",
        arrayOf(
            *columns(String::class.java, "serverMsgId", "sessionId", "fromAccId"),
            *defaults(0, "msgType"),
            *columns(String::class.java, "ext", "msgContent"),
            *defaults(0, "msgSendTimestamp", "attachmentState"),
            *defaults(2, "msgReadState"),
            *defaults(0, "channelType"),
            *columns(String::class.java, "hmSI"),
            *defaults(1, "msgSendState"),
            *defaults(0, "sessionParentSetType", "sessionType", "isDelete", "attachStatus", "isFirstMsg", "dataSource"),
            ColumnInfo(isPrimaryKey = true, columnName = "msgId", columnType = String::class.java, canBeNull = false),
            *defaults(1, "syncEnabled", "shouldBeCounted", "persistEnable")
        ),
        arrayOf(TableIndexInfo("sessionId"))
    )

    fun commInfoTableInfo() = TableInfo(
        "comm_info",
        arrayOf(
            *columns(Long::class.java, "sessionLastSyncTime", "sessionLastLoaMoreTime"),
            *columns(String::class.java, "sessionConfigInfo"),
            ColumnInfo(isPrimaryKey = true, columnName = "id", columnType = String::class.java, canBeNull = false)
        )
    )

    /**
     * bookmarkId is an auto-increment Long key, so an insert may leave it unset; sessionId and
     * type each get their own index.
     */
    fun bookmarkTableInfo() = TableInfo(
        "book_mark",
        arrayOf(
            ColumnInfo(isPrimaryKey = true, primaryKeyIsAuto = true, columnName = "bookmarkId", columnType = Long::class.java),
            *defaults(0, "beginSyncTime", "endSyncTime", "type"),
            *columns(String::class.java, "sessionId")
        ),
        arrayOf(TableIndexInfo("sessionId"), TableIndexInfo("type"))
    )

    fun userInfoTableInfo() = LegacyTable1001().tableInfo()

    /** The groups (teams) that the old IM database knew, by id. */
    fun teamTableInfo() = TableInfo(
        "team",
        arrayOf(
            ColumnInfo(isPrimaryKey = true, columnName = "teamId", columnType = String::class.java, canBeNull = false),
            *columns(String::class.java, "name", "avatar", "ext"),
            *defaults(0, "version")
        )
    )

    /**
     * Lists every column of the new table with the same name as source and target, so this helper
     * cannot rename a column during the copy.
     */
    private fun copyColumns(tableInfo: TableInfo) =
        tableInfo.columnInfoLis.map { CopyColumnInfo(it.columnName, it.columnName) }.toTypedArray()

    companion object {
        /** Columns of one type; a String column may be null, any other is NOT NULL. */
        fun columns(type: Class<*>, vararg names: String) = names.map {
            // The check is by Class identity, so Int::class.java and Long::class.java both fall to
            // false; for String, canBeNull is null rather than true.
            ColumnInfo(columnName = it, columnType = type, canBeNull = if (type == String::class.java) null else false)
        }.toTypedArray()

        /** NOT NULL integer columns with a default. */
        fun defaults(value: Int, vararg names: String) =
            names.map { ColumnInfo(columnName = it, defaultValue = value) }.toTypedArray()
    }
}
