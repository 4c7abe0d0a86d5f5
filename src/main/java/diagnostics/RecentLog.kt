/*
 * Keeps two separate string logs, each with its own lock: an unbounded entries list and a recent
 * queue capped at 50. Both getters return copies, so callers can iterate without holding a lock.
 */
package diagnostics

import org.apache.commons.collections4.queue.CircularFifoQueue

/**
 * Collects recent logs
 */
class RecentLog {

    private val entries = ArrayList<String>()
    private val entriesLock = Any()

    /**
     * CircularFifoQueue drops its oldest element when full, so adding a 51st string removes the
     * first.
     */
    private val recent = CircularFifoQueue<String>(RECENT_LOG_MAX)
    private val recentLock = Any()

    fun addRecent(string: String) {
        synchronized(recentLock) {
            recent.add(string)
        }
    }

    fun addEntry(string: String) {
        synchronized(entriesLock) {
            entries.add(string)
        }
    }

    fun clearRecent() {
        synchronized(recentLock) {
            recent.clear()
        }
    }

    fun clearEntries() {
        synchronized(entriesLock) {
            entries.clear()
        }
    }

    fun getRecent(): CircularFifoQueue<String> {
        synchronized(recentLock) {
            // The copy has the same capacity of 50, so it also drops its oldest element if a
            // caller adds to a full copy.
            return CircularFifoQueue<String>(RECENT_LOG_MAX).apply { addAll(recent) }
        }
    }

    fun getEntries(): ArrayList<String> {
        synchronized(entriesLock) {
            return ArrayList(entries)
        }
    }

    companion object {
        private const val RECENT_LOG_MAX = 50
    }
}
