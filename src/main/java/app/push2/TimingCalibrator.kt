package app.push2

import android.os.SystemClock
import app.calmelor.CalmelorMonitor

/**
 * Times the home screen from its start to the moment its first page shows: the timer starts in
 * startCalibrationTimer, setCancelled(true) stops it and records the time once, setCancelled(false)
 * arms it again, clearDisposables drops it.
 */
class TimingCalibrator {

    private var startedAt = 0L
    private var cancelled = true

    fun startCalibrationTimer() {
        startedAt = SystemClock.elapsedRealtime()
        cancelled = false
    }

    fun setCancelled(cancelled: Boolean) {
        if (cancelled && !this.cancelled && startedAt > 0) {
            CalmelorMonitor.recordDuration("Custom_Home", "Home_Page_Shown", SystemClock.elapsedRealtime() - startedAt)
        }
        this.cancelled = cancelled
    }

    fun clearDisposables() {
        cancelled = true
        startedAt = 0L
    }
}
