package com.velvatra.hermes.db.update

import androidx.annotation.Keep

/**
 * Only columnName is required; canBeNull is nullable, so null is a third state beside true and
 * false.
 */
@Keep
data class ColumnInfo(
        val isPrimaryKey: Boolean = false, // 是否主键
        val primaryKeyIsAuto: Boolean = false, // 主键是否自增
        val columnName: String,
        val columnType: Class<*>? = null,
        val defaultValue: Any? = null, // 默认值
        val canBeNull: Boolean? = null // 是否null值
)
