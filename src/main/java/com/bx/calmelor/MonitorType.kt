package com.bx.calmelor

/**
 * The kind of a monitored event; its name is sent as the event type.
 */
enum class MonitorType {
    APPLAUNCH,
    LIFECYCLE,
    CUSTOM
}
