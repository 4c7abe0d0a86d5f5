package com.bx.calmelor.storage

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One stored monitor event, a row of the MonitorData table. Rows with a level are logs, rows
 * without one are apm data.
 */
@Entity
class MonitorData(
    val eventName: String,
    val stepName: String,
    val level: String?,
    val reason: String?,
    val traceId: String?,
    val timestamp: Long?,
    val duration: Double,
    val content: String?,
    val eventType: String,
    val ext: Map<String, String>?
) {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
