package app.calmelor

/**
 * One monitor event: its type (a MonitorType name), its name, and the payload.
 */
data class MonitorEvent(
    val eventType: String,
    val eventName: String,
    val detail: EventPayload
) {
    /** The step name stored with the event is the payload's scene. */
    val stepName: String
        get() = detail.scene
}
