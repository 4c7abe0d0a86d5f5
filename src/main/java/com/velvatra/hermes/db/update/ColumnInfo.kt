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
) {
    /** The form that the migrations use: a column named name, of typeAffinity or of its default's type. */
    constructor(name: String, typeAffinity: Class<*>? = null, defaultValue: Any? = null) :
            this(columnName = name, columnType = typeAffinity, defaultValue = defaultValue)
}
