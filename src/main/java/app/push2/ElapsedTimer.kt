package app.push2

import android.os.SystemClock

/**
 * Remembers when it last ticked, to tell how long ago that was.
 */
class ElapsedTimer {

    private var lastTick = 0L

    fun tick() {
        lastTick = SystemClock.elapsedRealtime()
    }

    fun elapsedMillis(): Long = SystemClock.elapsedRealtime() - lastTick
}
