/*
 * Each report builds one Record, keeps it in a 200-entry queue and logs it. One process-wide
 * instance holds the queue.
 */
package stats

import android.util.Log
import java.util.ArrayDeque

/**
 * Collects network call statistics (path, status, sizes, latency) for the monitor. The most recent
 * records are kept in memory and each one is written to the log.
 */
class StatsReporter private constructor() {

    data class Record(
        val time: Long,
        val path: String?,
        val port: Int,
        val type: Int,
        val code: Int,
        val requestSize: Long,
        val responseSize: Long,
        val latency: Int,
        val sampleRate: String
    )

    /**
     * Oldest first, at most MAX_RECORDS entries. All access locks on the deque itself.
     */
    private val records = ArrayDeque<Record>()

    /**
     * Java gets an overload without sampleRate, which then defaults to "1".
     */
    @JvmOverloads
    fun report(
        time: Long,
        path: String?,
        port: Int,
        type: Int,
        code: Int,
        requestSize: Long,
        responseSize: Long,
        latency: Int,
        sampleRate: String = "1"
    ) {
        val record = Record(time, path, port, type, code, requestSize, responseSize, latency, sampleRate)
        synchronized(records) {
            // At 200 records the oldest is dropped before adding, so the 201st report evicts the
            // first.
            if (records.size == MAX_RECORDS) {
                records.removeFirst()
            }
            records.addLast(record)
        }
        /**
         * Logging runs outside the lock, so it doesn't hold up other reports.
         */
        Log.d("StatsReporter", record.toString())
    }

    /**
     * Returns a snapshot that later reports don't change.
     */
    fun recentRecords(): List<Record> = synchronized(records) { records.toList() }

    companion object {
        private const val MAX_RECORDS = 200
        private val INSTANCE = StatsReporter()

        /**
         * Java sees this as instance(), alongside getInstance(). Both return the same object.
         */
        val instance: StatsReporter
            @JvmName("instance") get() = INSTANCE

        @JvmStatic
        fun getInstance(): StatsReporter = INSTANCE
    }
}
