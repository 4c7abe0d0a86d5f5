/*
 * Holds a column name paired with a source column name, as an immutable value.
 */
package com.velvatra.hermes.db.update

import androidx.annotation.Keep

@Keep
data class CopyColumnInfo(
    val columnName: String,
    val sourceColumnName: String
)
