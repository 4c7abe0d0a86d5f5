package app.calmelor

import com.bx.calmelor.MonitorSubType
import com.bx.calmelor.MonitorType

/**
 * Times one event from its START: every later step gets the milliseconds since the START, less
 * the time spent in the background.
 */
class MonitorEventTracker(private val monitorType: MonitorType, private val typeName: String) {

    private var startTime = 0L

    /**
     * Null for a step other than START before the START has been built.
     */
    fun buildEvent(
        subType: MonitorSubType,
        subTypeName: String,
        ext: Map<String, String>?,
        backgroundCost: Long
    ): MonitorEvent? {
        val now = System.currentTimeMillis()
        val cost = if (subType == MonitorSubType.START) {
            startTime = now
            0L
        } else {
            if (startTime == 0L) return null
            now - startTime - backgroundCost
        }
        val payload = EventPayload(
            eventSubType = subType,
            scene = subTypeName,
            eventCost = cost,
            eventTimeStamp = now,
            ext = ext
        )
        return MonitorEvent(monitorType.name, typeName, payload)
    }
}
