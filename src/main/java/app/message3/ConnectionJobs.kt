/*
 * Runs a callback once MercuryChannel is online, or after a 15-second timeout, and tracks the
 * timeout coroutines in a shared map keyed by a counter. If the channel is already online, the
 * callback runs at once. Otherwise a one-shot observer and a timeout job are started under the
 * same key. The observer cancels that job through the map when the state settles, and the job
 * removes the observer when it ends. cancelAll and reset cancel every tracked job, so their
 * pending timeout callbacks are dropped.
 */
package app.message3

import app.log2.HermesLogger
import connstate.ClosedState
import connstate.ConnState
import connstate.ErrorState
import connstate.OnlineState
import connstate.StateObserver
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import threading.Threads
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object ConnectionJobs {
    // Callers reach this object as ConnectionJobs.instance.
    val instance: ConnectionJobs get() = this

    private val jobs = ConcurrentHashMap<Int, Job>()
    private val nextKey = AtomicInteger()
    fun whenConnected(onConnected: () -> Unit) {
        val channel = MercuryChannel
        val currentState = channel.getState()
        if (currentState is OnlineState) {
            onConnected.invoke()
            return
        }

        val knockOnceListener = ConnectedListener(onConnected)
        // 添加监听
        channel.addObserver(knockOnceListener)

        // 超时后无论是否连上都回调
        val timeOutTask = Threads.instance.createScope().launch {
            try {
                // A cancel from cancelJob or cancelAll makes delay throw, so the finally block
                // still cleans up but the code after it is skipped.
                delay(15 * 1000L)
            } finally {
                channel.removeObserver(knockOnceListener)
                // The two-argument remove drops the entry only while it still maps to this job.
                coroutineContext[Job]?.let { jobs.remove(knockOnceListener.key, it) }
            }
            HermesLogger.info("ConnectedManager", "socket time out")
            if (isActive) {
                onConnected.invoke()
            }
        }

        // The key must match the key that ConnectedListener uses to cancel this job.
        addJob(knockOnceListener.key, timeOutTask)
    }

    fun addJob(key: Int, job: Job) {
        jobs[key] = job
    }

    fun cancelAll() {
        for ((_, job) in jobs) {
            job.cancel()
        }
        jobs.clear()
    }

    fun reset() {
        cancelAll()
    }

    fun cancelJob(key: Int) {
        jobs.remove(key)?.cancel()
    }

    private class ConnectedListener(private val onConnected: () -> Unit) : StateObserver {
        val key = nextKey.incrementAndGet()
        override fun onStateChanged(channelState: ConnState) {
            // Closed and error states also end the wait, so the callback can run without a
            // connection.
            if (channelState == OnlineState || channelState == ClosedState || channelState is ErrorState) {
                MercuryChannel.removeObserver(this)
                cancelJob(key)
                onConnected.invoke()
            }
        }

    }
}
