/*
 * Builds the schema description of user_info that migration code turns into SQL: one NOT NULL
 * String key, typed profile and group columns, and an index on accId.
 */
package app.db.legacy

import app.db.migration.TableInfo
import com.velvatra.hermes.db.update.ColumnInfo
import com.velvatra.hermes.db.update.TableIndexInfo

/**
 * The user_info table that schema 1002 adds, as HUserInfoEntity maps it.
 */
class LegacyTable1001 {
    /**
     * Columns keep the order of the arrays as listed; String columns from LegacyTables.columns may
     * be null, Int ones are NOT NULL, and accId is set to canBeNull = false by hand.
     */
    fun tableInfo() = TableInfo(
        "user_info",
        arrayOf(
            ColumnInfo(isPrimaryKey = true, columnName = "id", columnType = String::class.java, canBeNull = false),
            *LegacyTables.columns(String::class.java, "uid", "nickName", "remarkName", "groupRemarkName", "avatar"),
            *LegacyTables.columns(Int::class.java, "userVersion", "groupMemberVersion"),
            *LegacyTables.columns(String::class.java, "groupId"),
            *LegacyTables.columns(Int::class.java, "groupMemberRole", "isFriend", "isNoDisturb", "gender", "age"),
            *LegacyTables.columns(String::class.java, "ext"),
            *LegacyTables.columns(Int::class.java, "isDelete"),
            ColumnInfo(columnName = "accId", columnType = String::class.java, canBeNull = false)
        ),
        arrayOf(TableIndexInfo("accId"))
    )
}
