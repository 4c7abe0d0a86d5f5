/*
 * Builds SQLite statement strings for schema migration from TableInfo, ColumnInfo, TableIndexInfo
 * and CopyColumnInfo descriptions: create table with its indexes, add column, drop, rename and
 * copy rows between tables. Nothing runs until execSqls, which executes the strings on a
 * SupportSQLiteDatabase in argument order. getSqlType and isNullable are shared by the
 * create-table and add-column builders, so both map types, nullability and defaults the same way.
 * The object keeps no state between calls.
 */
package app.db.migration

import app.log2.HermesLogger
import androidx.sqlite.db.SupportSQLiteDatabase
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.hermes.db.update.ColumnInfo
import com.velvatra.hermes.db.update.CopyColumnInfo
import com.velvatra.hermes.db.update.TableIndexInfo

object SqlHelper {

/**
 * 构造建表sql
 */
internal fun buildCreateTableSql(tableInfo: TableInfo): Array<String> {
    // Every method pairs AppMethodBeat.i and AppMethodBeat.o with the same number, and
    // buildAddColumnSql calls o before its early return as well.
    AppMethodBeat.i(16786)
    val tableName = tableInfo.tableName
    val columnInfos = tableInfo.columnInfoLis
    val indexes = tableInfo.indexInfoList
    var createTableSql = "CREATE TABLE IF NOT EXISTS $tableName ("
    // Counts only columns actually written, so a comma goes before each emitted column but the
    // first, even when skipped columns come first.
    var columnIndex = 0
    columnInfos.forEach { columnInfo ->
        var type = getSqlType(columnInfo.columnType, columnInfo.defaultValue)
        // A column whose type cannot be mapped is left out entirely, unless it is the auto primary
        // key.
        if (type.isNullOrEmpty() && !columnInfo.primaryKeyIsAuto) {
            return@forEach
        }
        if (columnIndex > 0) {
            createTableSql += ", "
        }
        //注意保持付加类型语句的顺序
        //主键自动，自动添加 primary key
        createTableSql += "${columnInfo.columnName} ${type ?: "INTEGER"}"
        if (columnInfo.primaryKeyIsAuto) {
            createTableSql += " PRIMARY KEY AUTOINCREMENT"
            createTableSql += " NOT NULL"
        } else {
            if (!isNullable(columnInfo)) {
                createTableSql += " NOT NULL"
            }
            if (columnInfo.isPrimaryKey) {
                createTableSql += " PRIMARY KEY"
            }
        }
        //默认值
        if (columnInfo.defaultValue != null) {
            // Booleans become 1 or 0. Any other default is written in its string form, so a Long 5
            // gives DEFAULT 5.
            val defaultValue =
                    if (columnInfo.defaultValue is Boolean) {
                        if (columnInfo.defaultValue as Boolean) 1 else 0
                    } else {
                        columnInfo.defaultValue
                    }
            createTableSql += " DEFAULT $defaultValue"
        }
        columnIndex++
    }
    // Example: an auto id of Long and a String name with no default and canBeNull null give
    // "CREATE TABLE IF NOT EXISTS t (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT)".
    createTableSql += ")"

    val createIndexSqls = indexes?.map {
        buildCreateIndexSql(tableName, it)
    }?.toTypedArray()
    // The table statement comes first, so run in order it exists before its indexes. A null or
    // empty index list yields a single statement.
    val sqls = if (createIndexSqls != null && createIndexSqls.isNotEmpty()) {
        arrayOf(createTableSql, *createIndexSqls)
    } else {
        arrayOf(createTableSql)
    }
    AppMethodBeat.o(16786)
    return sqls
}

internal fun buildCreateIndexSql(tableName: String, indexInfo: TableIndexInfo): String {
    AppMethodBeat.i(16787)
    // Covers one column. Table user with column age gives "CREATE INDEX IF NOT EXISTS
    // index_user_age ON user (age)".
    val indexSql = "CREATE INDEX IF NOT EXISTS index_" + tableName + "_" + indexInfo.columnName +
            " ON " + tableName + " (" + indexInfo.columnName + ")"
    AppMethodBeat.o(16787)
    return indexSql

}

//适用执行 sql 语句
internal fun execSqls(database: SupportSQLiteDatabase, vararg sqls: String?) {
    AppMethodBeat.i(16785)
    // Statements run in the given order, and an empty argument list runs nothing; a null one (a
    // column that buildAddColumnSql could not type) is skipped.
    for (sql in sqls.filterNotNull()) {
        if (sqls.isNotEmpty()) {
            HermesLogger.info("HERMES_DB", "execSQL sql:$sql")
            database.execSQL(sql)
        }
    }
    AppMethodBeat.o(16785)
}

//获取数据库字段类型
internal fun getSqlType(columnType: Class<*>?, defaultValue: Any?): String? {
    AppMethodBeat.i(16794)
    // A declared columnType wins. Otherwise the default value's own instance is matched, so a
    // default of 3 maps to INTEGER.
    val typeObj = columnType ?: defaultValue
    val type = when {
        typeObj == Boolean::class.java
                || typeObj is Boolean
                || typeObj == Long::class.java
                || typeObj is Long
                || typeObj == Int::class.java
                || typeObj is Int -> "INTEGER"
        typeObj == String::class.java
                || typeObj is String -> "TEXT"
        typeObj == Double::class.java
                || typeObj is Double -> "DOUBLE"
        else -> null
    }
    AppMethodBeat.o(16794)
    return type
}

//获取字段是否可以为null
internal fun isNullable(columnInfo: ColumnInfo): Boolean {
    AppMethodBeat.i(16793)
    // canBeNull decides when set; when it is null, a column is nullable only without a default.
    val isNullable = columnInfo.canBeNull ?: (columnInfo.defaultValue == null)
    AppMethodBeat.o(16793)
    return isNullable
}

internal fun buildDropTableSql(stableName: String): String {
    AppMethodBeat.i(16792)
    val dropTableSql = "DROP TABLE IF EXISTS $stableName"
    AppMethodBeat.o(16792)
    return dropTableSql
}

internal fun buildRenameTableSql(oldName: String, newName: String): String {
    AppMethodBeat.i(16791)
    val renameTableSql = "ALTER TABLE $oldName RENAME TO $newName"
    AppMethodBeat.o(16791)
    return renameTableSql
}

internal fun buildAddColumnSql(tableName: String, columnInfo: ColumnInfo): String? {
    AppMethodBeat.i(16790)
    // Example: columnType null, default true and canBeNull null give "ALTER TABLE t ADD COLUMN
    // flag INTEGER NOT NULL DEFAULT 1". Unlike table creation, there is no primary-key handling or
    // INTEGER fallback.
    var addColumnSql = "ALTER TABLE $tableName ADD COLUMN"
    val type = getSqlType(columnInfo.columnType, columnInfo.defaultValue)
    if (type.isNullOrEmpty()) {
        HermesLogger.error("HERMES_DB", "getAddColumnSql columnType can not be null，" +
                "columnType:${columnInfo.columnType}， defaultValue:${columnInfo.defaultValue?.javaClass}")
        AppMethodBeat.o(16790)
        return null
    }
    addColumnSql += " ${columnInfo.columnName} $type"
    if (!isNullable(columnInfo)) {
        addColumnSql += " NOT NULL"
    }
    if (columnInfo.defaultValue != null) {
        val defaultValue =
                if (columnInfo.defaultValue is Boolean) {
                    if (columnInfo.defaultValue as Boolean) 1 else 0
                } else {
                    columnInfo.defaultValue
                }
        addColumnSql += " DEFAULT $defaultValue"
    }
    AppMethodBeat.o(16790)
    return addColumnSql
}

internal fun buildInsertSelectSql(tableName: String, sourceTabName: String, vararg copyColumnInfos: CopyColumnInfo): String {
    AppMethodBeat.i(16789)
    val targetColumn = StringBuilder()
    val oldColumn = StringBuilder()
    // Both lists are built in the same order, so the i-th target column receives the i-th source
    // column. Pairs (id,id) and (title,name) give "INSERT INTO new (id,title) SELECT id,name FROM
    // old".
    copyColumnInfos.forEach {
        if (targetColumn.isNotEmpty()) {
            targetColumn.append(",")
        }
        targetColumn.append(it.columnName)

        if (oldColumn.isNotEmpty()) {
            oldColumn.append(",")
        }
        oldColumn.append(it.sourceColumnName)
    }
    // 旧表拷贝数据到新表
    val insertSelectSql = "INSERT INTO $tableName ($targetColumn) SELECT $oldColumn FROM $sourceTabName"
    AppMethodBeat.o(16789)
    return insertSelectSql
}
}
