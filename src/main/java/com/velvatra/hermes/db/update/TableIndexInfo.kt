/*
 * Wraps one column name in a value class that code shrinking keeps intact.
 */
package com.velvatra.hermes.db.update

import androidx.annotation.Keep

@Keep
data class TableIndexInfo(val columnName: String)
