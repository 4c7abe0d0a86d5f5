package com.bx.calmelor.storage

import monitor.upload.CalmelorExecutor
import monitor.upload.CalmelorThreadFactory

/**
 * Runs monitor tasks one at a time on the monitor's own thread, and buffers the events that
 * are not yet stored.
 */
object CalmelorDataCenter {

    /** Touched only by tasks on the monitor thread. */
    val monitorDataList = ArrayList<MonitorData>()

    private val executor by lazy { CalmelorExecutor(CalmelorThreadFactory()) }

    fun addTask(task: Runnable) {
        executor.execute(task)
    }
}
