package app.calmelor

import com.bx.calmelor.MonitorSubType

/**
 * What one monitor event carries: its step, scene, cost in milliseconds, time, and for errors
 * the level, message, stack and trace id.
 */
data class EventPayload(
    val eventSubType: MonitorSubType,
    val scene: String,
    val eventCost: Long = 0L,
    val eventTimeStamp: Long = System.currentTimeMillis(),
    val ext: Map<String, String>? = null,
    val errorCode: String? = null,
    val errorMessage: String? = null,
    val errorStack: String? = null,
    val errorTraceCode: String? = null
)
