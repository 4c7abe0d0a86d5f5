/*
 * Keeps timing records for Android messages per thread and turns them into a JSON-style array for
 * slow-message reports. Each thread's state sits in threadMap as InnerMessageMonitorData, which
 * holds a MonitorConfig, a map from Message to MessageRecord, and a cache of ready-made strings.
 * getMainReportMessageData finds the main looper thread's data and passes it to buildReportData.
 * That method joins the cached strings with every pending MessageRecord, after finish has
 * refreshed each record from its Message. MessageRecord reads each message's when field by
 * reflection and derives lagTime and cost from it and the record's start time.
 */
package quaravan

import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import android.os.SystemClock
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.message.storage.SuperCache
import java.lang.reflect.Field
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import org.json.JSONObject

object MessageMonitor {
    /**
     * Per-thread monitor state, looked up by getMonitorData; a thread with no entry makes the
     * main-thread report come back empty.
     */
    private val threadMap: HashMap<Thread, InnerMessageMonitorData> = HashMap()
    private val executor: Executor = Executors.newSingleThreadExecutor()
    /**
     * Optional sink for monitor errors; when it is null, failures are silently turned into an
     * empty result.
     */
    var reporter: ErrorListener? = null

    /**
     * Reflective handle for Message.when; if it is null, captureMessage records a when time of 0
     * and no lagTime is derived.
     */
    private val whenField = findField(Message::class.java.name, "when")

    // Looks up a declared field by reflection; null when the class or field is unavailable.
    private fun findField(className: String, fieldName: String): Field? {
        AppMethodBeat.i(5421)
        val field = try {
            Class.forName(className).getDeclaredField(fieldName)
        } catch (e: Throwable) {
            null
        }
        AppMethodBeat.o(5421)
        return field
    }

    private val messagesField = findField(MessageQueue::class.java.name, "mMessages")

    /**
     * This runs after messagesField is initialized, because property initializers and init blocks
     * execute in declaration order.
     */
    init {
        messagesField?.isAccessible = true
        findField(Message::class.java.name, "monitorInfo")
    }

    /**
     * For "MESSAGE_SLOW" the cached strings come first, then the records still in messageMap. The
     * result is only returned when a cached string contains "what" or a record with a target was
     * appended. Otherwise it is "". For example, one cached value {"what":"1"} and an empty map
     * give [{"what":"1"}].
     */
    private fun buildReportData(cache: InnerMessageMonitorData, type: String): String {
        AppMethodBeat.i(5434)
        val stringBuilder = StringBuilder("[")
        var hasWhat = false
        val iterator: Iterator<Map.Entry<String, String>> = cache.lagCache.cache.entries.iterator()
        if (type == "MESSAGE_SLOW") {
            while (iterator.hasNext()) {
                val en = iterator.next()
                stringBuilder.append(en.value)
                stringBuilder.append(",")
                if (!hasWhat && en.value.contains("what")) {
                    hasWhat = true
                }
            }
        }
        var hasNoTarget = false
        // 处理没有处理完的，或者处理中的消息
        for (entry in cache.messageMap.entries) {
            // Null-keyed entries are skipped, so they never reach finish or the output.
            if (entry.key == null) {
                continue
            }
            val data = entry.value
            // finish recaptures the message fields and marks the record slow and waiting before it
            // is serialized.
            data.finish(entry.key)
            if (data.isNoTarget) {
                continue
            } else {
                hasNoTarget = true
            }
            stringBuilder.append(data.toString()).append(",")
        }
        // Every appended item ends with a comma, so the last comma in the builder is the trailing
        // one. A lone "[" contains no comma and is left as it is.
        if (stringBuilder.length > 1 && stringBuilder.lastIndexOf(",") > 0) {
            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","))
        }
        stringBuilder.append("]")
        val result = if (hasWhat || hasNoTarget) {
            stringBuilder.toString()
        } else {
            ""
        }
        AppMethodBeat.o(5434)
        return result
    }

    fun getMainReportMessageData(): String {
        AppMethodBeat.i(5433)
        val mainLooper = Looper.getMainLooper()
        val thread = mainLooper.thread
        val monitorData = getMonitorData(thread)
        // Without an entry for the main thread, the reporter gets an error and the report is empty
        // instead of failing.
        if (monitorData == null) {
            reporter?.report(
                "GetMonitorDataError",
                "MonitorError: getMainReportMessageData get monitorCache == null"
            )
            AppMethodBeat.o(5433)
            return ""
        }
        val result = buildReportData(monitorData, "MESSAGE_SLOW")
        AppMethodBeat.o(5433)
        return result
    }

    private fun getMonitorData(thread: Thread): InnerMessageMonitorData? {
        AppMethodBeat.i(5436)
        // This is a linear scan that compares keys with equals; it returns null when the thread
        // has no entry.
        val value = threadMap.entries.firstOrNull { it.key == thread }?.value
        AppMethodBeat.o(5436)
        return value
    }

    data class InnerMessageMonitorData(
        val monitorConfig: MonitorConfig,
        val messageMap: HashMap<Message?, MessageRecord> = HashMap(),
        val lagCache: SuperCache<String, String>
    )

    /**
     * Identity is nanoStart plus startTime, because equals and hashCode use only those two values.
     * Every other field is filled in by captureMessage.
     */
    class MessageRecord(val nanoStart: Long, val startTime: Long) {
        private var whenTime: Long = 0//when
        private var lagTime: Long = -1
        private var cost: Long = 0
        private var what: Int = 0
        private var endTime: Long = 0
        private var isLag: Boolean = false
        private var isSlow: Boolean = false
        private var isWaiting: Boolean = false
        private var isFake: Boolean = false
        private var whenSuccess: Boolean = true
        var msg: String = ""
            private set
        private var handler: String = ""
        private var callback: String = ""
        private var obj: Any? = null
        private var arg1: Int = 0
        private var arg2: Int = 0
        private var data: String = ""
        var isNoTarget: Boolean = false
        var nanoEnd: Long = 0
        var nanoCost: Long = 0
        var nanoDispatchCost: Long = 0
        var nanoEndCost: Long = 0
        var nanoCleanCost: Long = 0


        fun captureMessage(e: Message?) {
            AppMethodBeat.i(5384)
            // A null message or a failed reflective read clears whenSuccess, which disables
            // lagTime and isLag.
            this.whenSuccess = e != null
            var whenTime: Long = 0
            try {
                whenTime = (whenField?.get(e) as? Long) ?: 0
            } catch (ex: Throwable) {
                whenSuccess = false

            }
            this.whenTime = whenTime
            endTime = SystemClock.uptimeMillis()
            handler = e?.target?.toString() ?: ""
            callback = e?.callback?.toString() ?: ""
            isNoTarget = e?.target == null
            obj = e?.obj
            arg1 = e?.arg1 ?: 0
            arg2 = e?.arg2 ?: 0
            data = e?.data.toString()
            what = e?.what ?: 0
            // lagTime is only derived from a positive when and a positive start; otherwise it
            // keeps its earlier value, which starts at -1. For example, when=1000, start=1030 and
            // end=1100 give lagTime 30 and cost 70.
            if (!isFake && whenSuccess && this.whenTime > 0 && startTime > 0) {
                lagTime = startTime - this.whenTime
            }
            // Once lagTime is known, cost is measured from startTime. Otherwise it is measured
            // from when, or it is 0 if neither is usable.
            this.cost = if (lagTime > -1 && startTime > 0) endTime - startTime else {
                if (this.whenTime > 0) endTime - this.whenTime else 0
            }
            msg = e.toString()
            AppMethodBeat.o(5384)
        }


        fun finish(e: Message?) {
            AppMethodBeat.i(5385)
            captureMessage(e)
            // A start more than 50 after when counts as lag; for example, when=1000 and start=1060
            // sets isLag.
            if (!isFake && whenSuccess && whenTime > 0 && startTime - whenTime > 50) {
                isLag = true
            }
            isSlow = true
            isWaiting = true
            AppMethodBeat.o(5385)
        }

        override fun toString(): String {
            AppMethodBeat.i(5386)
            // Every value, including numbers and booleans, is written as a quoted JSON string;
            // text fields go through escapeJson first.
            val result = "{" +
                    "\"what\":\"" + what + "\"" +
                    ",\"endTime\":\"" + endTime + "\"" +
                    ",\"whenTime\":\"" + whenTime + "\"" +
                    ",\"isLag\":\"" + isLag + "\"" +
                    ",\"isSlow\":\"" + isSlow + "\"" +
                    ",\"lagTime\":\"" + lagTime + "\"" +
                    ",\"cost\":\"" + cost + "\"" +
                    ",\"handler\":\"" + escapeJson(handler) + "\"" +
                    ",\"callback\":\"" + escapeJson(callback) + "\"" +
                    ",\"isWaiting\":\"" + isWaiting + "\"" +
                    ",\"isFake\":\"" + isFake + "\"" +
                    ",\"obj\":\"" + escapeJson(obj) + "\"" +
                    ",\"arg1\":\"" + arg1 + "\"" +
                    ",\"arg2\":\"" + arg2 + "\"" +
                    ",\"data\":\"" + escapeJson(data) + "\"" +
                    ",\"whenSuccess\":\"" + whenSuccess + "\"" +
                    ",\"startTime\":\"" + startTime + "\"" +
                    ",\"nanoStart\":\"" + nanoStart + "\"" +
                    ",\"nanoEnd\":\"" + nanoEnd + "\"" +
                    ",\"nanoCost\":\"" + nanoCost + "\"" +
                    ",\"nanoDispatchCost\":\"" + nanoDispatchCost + "\"" +
                    ",\"nanoEndCost\":\"" + nanoEndCost + "\"" +
                    ",\"nanoCleanCost\":\"" + nanoCleanCost + "\"" +
                    ",\"msg\":\"" + escapeJson(msg) + "\"" +
                    "}"
            AppMethodBeat.o(5386)
            return result
        }

        // Escapes a value for use inside a quoted JSON string.
        private fun escapeJson(value: Any?) = JSONObject.quote(value.toString()).removeSurrounding("\"")

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MessageRecord) return false
            if (!other.nanoStart.equals(this.nanoStart) || !other.startTime.equals(this.startTime))
                return false
            return true
        }

        override fun hashCode(): Int {
            var res = nanoStart.hashCode()
            res = 31 * res + startTime.hashCode()
            return res
        }
    }

    /**
     * Per-thread limits and thresholds with defaults, stored alongside each thread's message map.
     */
    class MonitorConfig(
        val maxCount: Int = 100,
        val duration: Long = 5000,
        val saveCount: Int = 20,
        val lagTime: Long = 500,
        val messageCost: Long = 500,
        val clearAtIdle: Boolean = false
    )
}
