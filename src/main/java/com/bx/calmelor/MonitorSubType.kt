package com.bx.calmelor

/**
 * The step of a timed event: START opens it, STEP marks a point in between, END closes it.
 */
enum class MonitorSubType {
    START,
    STEP,
    END
}
