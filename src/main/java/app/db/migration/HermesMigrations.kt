/*
 * Registers Room schema migrations for the Hermes database: steps among versions 1 to 5, a single
 * jump from 5 to 1001, then single steps up to 1005. Most steps add one column or index through
 * SqlHelper builders. The 5-to-1001 step creates tables from LegacyTables definitions and copies
 * rows from the legacy sessions and messages tables. It then marks those tables with dataSource 1,
 * drops each legacy table only when its copy did not throw, and starts a background coroutine that
 * inserts bookmarks. checkTableExists guards the steps that depend on a table being present, and
 * each step logs its version pair before running.
 */
package app.db.migration

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.db.legacy.LegacyTable1001
import app.db.legacy.LegacyTables
import app.log2.HermesLogger
import app.util.GsonHelper
import com.velvatra.hermes.db.HDataBase
import com.velvatra.hermes.db.entity.HBookmarkEntity
import com.velvatra.hermes.db.update.ColumnInfo
import com.velvatra.hermes.db.update.TableIndexInfo
import im.control.IMManager
import im.session.constants.MigrationConstants
import im.session.constants.TabCopyErrors
import kotlinx.coroutines.launch
import threading.Threads

/**
 * 提供hermes数据库创建和迁移相关方法
 */
object HermesMigrations {
    /**
     * 为 Room 构造器添加 Migrations
     *
     * @param builder RoomDatabase构造器
     * @return RoomDatabase构造器
     */
    fun addMigrations(builder: RoomDatabase.Builder<HDataBase>): RoomDatabase.Builder<HDataBase> {
        // Room finds a path by chaining these start/end pairs. A version 1 database goes straight
        // to 3 through Migration1To3 and never runs Migration2To3. A version 2 database runs
        // Migration2To3 and then continues from 3.
        builder.addMigrations(
            Migration1To3(1, 3),
            Migration2To3(2, 3),
            Migration3To4(3, 4),
            Migration4To5(4, 5)
        )
        // The 5-to-1001 step is an anonymous Migration so it can hold the bookmark helper. After
        // it, versions 1001 to 1005 advance one number per class.
        builder.addMigrations(
            object : Migration(5, 1001) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    HermesLogger.info("HERMES_DB", "migrate imdb to hermes")

                    // One LegacyTables instance supplies every SQL list, table definition, legacy
                    // table name and copy column list used below.
                    val legacyTables = LegacyTables()

                    //创建imdb的sessions表
                    if (checkTableExists(database, "sessions")) {
                        // The sessionsSqls() statements run only when a table named sessions is
                        // already present; otherwise this step is skipped.
                        SqlHelper.execSqls(
                            database,
                            *legacyTables.sessionsSqls()
                        )
                    }

                    //创建imdb的messages表
                    if (checkTableExists(database, "messages")) {
                        // Same guard for messages: the messagesSqls() statements run only when a
                        // messages table is found.
                        SqlHelper.execSqls(
                            database,
                            *legacyTables.messagesSqls()
                        )
                    }

                    //创建imdb的comm_info表
                    SqlHelper.execSqls(
                        database,
                        *SqlHelper.buildCreateTableSql(legacyTables.commInfoTableInfo())
                    )

                    //创建开启慢消息
                    SqlHelper.execSqls(
                        database,
                        *SqlHelper.buildCreateTableSql(legacyTables.bookmarkTableInfo())
                    )

                    //创建开启userInfo
                    SqlHelper.execSqls(
                        database,
                        *SqlHelper.buildCreateTableSql(legacyTables.userInfoTableInfo())
                    )

                    //创建team
                    SqlHelper.execSqls(
                        database,
                        *SqlHelper.buildCreateTableSql(legacyTables.teamTableInfo())
                    )

                    //将imdb的sessions表的数据复制到Hermes中
                    var sessionsCopied = true
                    // The comm_info, bookmark, userInfo and team tables above are created
                    // unconditionally before any copy starts. Each copy sits in its own try, so a
                    // failed sessions copy does not stop the messages copy.
                    try {
                        // The copy source is the legacy table name from LegacyTables. When that
                        // table is absent, no copy runs and sessionsCopied stays true.
                        if (checkTableExists(database, legacyTables.sessionsTableName())) {
                            // buildInsertSelectSql targets sessions, reads from the legacy table,
                            // and passes sessionsCopyColumns() as the column list.
                            SqlHelper.execSqls(
                                database,
                                SqlHelper.buildInsertSelectSql(
                                    "sessions",
                                    legacyTables.sessionsTableName(),
                                    *legacyTables.sessionsCopyColumns()
                                )
                            )
                        }
                    } catch (e: RuntimeException) {
                        // Only a RuntimeException is caught, and it is reported, not rethrown. The
                        // dataSource update below still runs, but the legacy table is kept.
                        sessionsCopied = false
                        // The event carries the session-specific error constant plus the exception
                        // text, which tells it apart from the messages failure.
                        HermesLogger.reportEvent(
                            "HERMES_DB",
                            MigrationConstants.tag,
                            TabCopyErrors.sessionTabCopyErr,
                            e.toString()
                        )
                    }


                    //将imdb的messages表的数据复制到Hermes中
                    var messagesCopied = true
                    // Same pattern as the sessions copy: a missing legacy messages table means
                    // nothing is copied, and the flag stays true.
                    try {
                        if (checkTableExists(database, legacyTables.messagesTableName())) {
                            SqlHelper.execSqls(
                                database,
                                SqlHelper.buildInsertSelectSql(
                                    "messages",
                                    legacyTables.messagesTableName(),
                                    *legacyTables.messagesCopyColumns()
                                )
                            )
                        }
                    } catch (e: RuntimeException) {
                        // Clearing this flag keeps the legacy messages table from being dropped
                        // below.
                        messagesCopied = false
                        HermesLogger.reportEvent(
                            "HERMES_DB",
                            MigrationConstants.tag,
                            TabCopyErrors.messageTabCopyErr,
                            e.toString()
                        )
                    }

                    //标记hermes的消息源为首次迁移的消息
                    SqlHelper.execSqls(
                        database,
                        "update sessions set dataSource = 1",
                        "update messages set dataSource = 1"
                    )

                    //删除imdb的sessions表和messages表
                    if (sessionsCopied) {
                        // The dataSource update above runs after both copies whatever their
                        // outcome, and it sets 1 on every row of both tables. A drop follows only
                        // for a table whose copy did not throw. If the legacy table was absent,
                        // the flag is still true, so the drop statement is still built and run.
                        SqlHelper.execSqls(
                            database,
                            SqlHelper.buildDropTableSql(legacyTables.sessionsTableName())
                        )
                    }
                    if (messagesCopied) {
                        SqlHelper.execSqls(
                            database,
                            SqlHelper.buildDropTableSql(legacyTables.messagesTableName())
                        )
                    }

                    // Called last, after all schema work. It returns at once because the inserts
                    // run on a launched coroutine that migrate does not wait for.
                    insertFirstMigrationBookmarks()
                }

                /**
                 * 首次升级至hermes后，为所有 lastMsgTime 大于 0 的会话插入 bookmark
                 */
                fun insertFirstMigrationBookmarks() {
                    // Active sessions are read through IMManager.sessionControl, not through the
                    // migration's database handle, and the launched job is never joined.
                    Threads.createScope().launch {
                        val markList = mutableListOf<HBookmarkEntity>()

                        // A null result from findActive() skips the loop, which leaves markList
                        // empty, so no insert follows.
                        IMManager.sessionControl.findActive()?.forEach {
                            val lastTime = it.lastMsgTime

                            // Only a positive lastMsgTime gets a bookmark. For example, 0 or -1 is
                            // skipped, while 1700 yields a bookmark from sync time 0 to 1700.
                            if (lastTime > 0) {
                                val bookmark = HBookmarkEntity()

                                bookmark.beginSyncTime = 0
                                bookmark.endSyncTime = lastTime
                                bookmark.sessionId = it.sessionId
                                bookmark.type = 4

                                markList += bookmark
                            }
                        }

                        // insertAll is skipped for an empty list, but the log below still runs and
                        // reports size 0.
                        if (markList.isNotEmpty()) {
                            IMManager.bookMarkDaoControl.insertAll(markList)
                        }

                        // The whole list is serialized to JSON in the message, so the log line
                        // grows with the number of active sessions.
                        HermesLogger.info(
                            "HERMES_DB",
                            "firstMigrate insert bookMark markList size = ${markList.size} markList=${GsonHelper.toJson(markList)}"
                        )
                    }
                }

            },
            Migration1001To1002(1001, 1002),
            Migration1002To1003(1002, 1003),
            Migration1003To1004(1003, 1004),
            Migration1004To1005(1004, 1005)
        )

        return builder
    }

    /**
     * Returns true when sqlite_master holds at least one table entry with the given name, after
     * leading and trailing characters at or below a space are trimmed. Any exception is printed
     * and swallowed, leaving false, so callers treat a failed check as a missing table. Example: "
     * messages " is queried as name 'messages', and a count of 1 gives true.
     */
    private fun checkTableExists(db: SupportSQLiteDatabase, tabName: String): Boolean {
        var result = false

        try {
            val sql = "select count(*) as c from Sqlite_master  " +
                    "where type ='table' and name ='${tabName.trim { it <= ' ' }}' "
            // use closes the cursor even when reading from it throws.
            db.query(sql, null).use { cursor ->
                if (cursor.moveToNext()) {
                    // count(*) always yields one row, so moveToNext() reads that single count;
                    // only a value above 0 sets the result.
                    val count: Int = cursor.getInt(0)
                    if (count > 0) {
                        result = true
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // The log shows the name as passed, before trimming.
        HermesLogger.info("HERMES_DB", "tabExist $tabName exist:$result")

        return result
    }

    /**
     * Like every class here, the version pair comes from the constructor, so the numbers passed in
     * addMigrations decide where this step applies.
     */
    class Migration1001To1002(start: Int, end: Int) : Migration(start, end) {
        override fun migrate(database: SupportSQLiteDatabase) {
            HermesLogger.info("HERMES_DB", "migrate 1001 1002")

            //增加userInfo表
            SqlHelper.execSqls(
                database,
                *SqlHelper.buildCreateTableSql(LegacyTable1001().tableInfo())
            )
        }
    }

    /**
     * Adds teamAtMsg to sessions, built from a String type affinity with no default value given.
     */
    class Migration1002To1003(start: Int, end: Int) : Migration(start, end) {
        override fun migrate(database: SupportSQLiteDatabase) {
            HermesLogger.info("HERMES_DB", "migrate 1002 1003")

            //增加session表teamAtMsg字段
            SqlHelper.execSqls(
                database,
                SqlHelper.buildAddColumnSql(
                    "sessions",
                    ColumnInfo(
                        typeAffinity = String::class.java,
                        name = "teamAtMsg"
                    )
                )
            )
        }
    }

    /**
     * Three separate execSqls calls run in order: the lastMsgId column first, then an index on
     * sessions.isTop, then one on messages.msgSendState.
     */
    class Migration1003To1004(start: Int, end: Int) : Migration(start, end) {
        override fun migrate(database: SupportSQLiteDatabase) {
            HermesLogger.info("HERMES_DB", "migrate 1003 1004")

            //增加session表lastMsgId字段
            SqlHelper.execSqls(
                database,
                SqlHelper.buildAddColumnSql(
                    "sessions",
                    ColumnInfo(
                        typeAffinity = String::class.java,
                        name = "lastMsgId"
                    )
                )
            )

            //增加索引
            SqlHelper.execSqls(
                database,
                SqlHelper.buildCreateIndexSql(
                    "sessions",
                    TableIndexInfo("isTop")
                )
            )

            SqlHelper.execSqls(
                database,
                SqlHelper.buildCreateIndexSql(
                    "messages",
                    TableIndexInfo("msgSendState")
                )
            )
        }
    }

    /**
     * Adds loginNimConfigInfo to comm_info, the table the 5-to-1001 step creates unconditionally.
     */
    class Migration1004To1005(start: Int, end: Int) : Migration(start, end) {
        override fun migrate(database: SupportSQLiteDatabase) {
            HermesLogger.info("HERMES_DB", "migrate 1004 1005")

            SqlHelper.execSqls(
                database,
                SqlHelper.buildAddColumnSql(
                    "comm_info",
                    ColumnInfo(
                        typeAffinity = String::class.java,
                        name = "loginNimConfigInfo"
                    )
                )
            )
        }
    }

    /**
     * A version 1 database reaches 3 in one step, so this class adds both the sessions extension
     * column and the messages attachStatus column. The attachStatus column is all that
     * Migration2To3 adds.
     */
    class Migration1To3(start: Int, end: Int) : Migration(start, end) {
        override fun migrate(database: SupportSQLiteDatabase) {
            HermesLogger.info("HERMES_DB", "migrate 1 3")

            //增加session表extension字段
            SqlHelper.execSqls(
                database,
                SqlHelper.buildAddColumnSql(
                    "sessions",
                    ColumnInfo(
                        typeAffinity = String::class.java,
                        name = "extension"
                    )
                )
            )


            //增加messages表attachStatus字段
            SqlHelper.execSqls(
                database,
                SqlHelper.buildAddColumnSql(
                    "messages",
                    ColumnInfo(
                        defaultValue = 0,
                        name = "attachStatus"
                    )
                )
            )
        }
    }

    /**
     * 2到3只是为messages表添加attachStatus字段
     */
    class Migration2To3(start: Int, end: Int) : Migration(start, end) {
        /**
         * attachStatus is built with defaultValue 0 rather than a type affinity, as in
         * Migration1To3.
         */
        override fun migrate(database: SupportSQLiteDatabase) {
            HermesLogger.info("HERMES_DB", "migrate 2 3")

            //增加messages表attachStatus字段
            SqlHelper.execSqls(
                database,
                SqlHelper.buildAddColumnSql(
                    "messages",
                    ColumnInfo(
                        defaultValue = 0,
                        name = "attachStatus"
                    )
                )
            )
        }
    }

    /**
     * 3到4为messages表和sessions表添加imSessionType字段
     */
    class Migration3To4(start: Int, end: Int) : Migration(start, end) {
        /**
         * Both imSessionType columns are built with defaultValue 0, and messages is altered before
         * sessions.
         */
        override fun migrate(database: SupportSQLiteDatabase) {
            HermesLogger.info("HERMES_DB", "migrate 3 4")

            //增加messages表imSessionType字段
            SqlHelper.execSqls(
                database,
                SqlHelper.buildAddColumnSql(
                    "messages",
                    ColumnInfo(
                        defaultValue = 0,
                        name = "imSessionType"
                    )
                )
            )

            //增加session imSessionType字段
            SqlHelper.execSqls(
                database,
                SqlHelper.buildAddColumnSql(
                    "sessions",
                    ColumnInfo(
                        defaultValue = 0,
                        name = "imSessionType"
                    )
                )
            )
        }
    }

    /**
     * 4到5为Session表添加 teamAtMsg字段
     */
    class Migration4To5(start: Int, end: Int) : Migration(start, end) {
        /**
         * Uses the same column definition that Migration1002To1003 adds, applied here on the
         * 4-to-5 step.
         */
        override fun migrate(database: SupportSQLiteDatabase) {
            HermesLogger.info("HERMES_DB", "migrate 4 5")

            //增加session表teamAtMsg字段
            SqlHelper.execSqls(
                database,
                SqlHelper.buildAddColumnSql(
                    "sessions",
                    ColumnInfo(
                        typeAffinity = String::class.java,
                        name = "teamAtMsg"
                    )
                )
            )
        }
    }
}
