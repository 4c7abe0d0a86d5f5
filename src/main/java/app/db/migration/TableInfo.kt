/*
 * Describes one table for buildCreateTableSql: its name, its column descriptions and optional
 * index descriptions.
 */
package app.db.migration

import com.velvatra.hermes.db.update.ColumnInfo
import com.velvatra.hermes.db.update.TableIndexInfo

data class TableInfo(val tableName: String,
                     val columnInfoLis: Array<ColumnInfo>,
                     val indexInfoList: Array<TableIndexInfo>? = null)
