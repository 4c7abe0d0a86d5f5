package logging

import android.util.Log
import com.dianping.logan.LoganBusinessType

/**
 * The app's log entry points: each level writes to the Android log under the given tag; the
 * business type, when given, prefixes the message.
 */
object Logger2 {

    private fun text(msg: String?, type: LoganBusinessType?): String =
        if (type == null) msg.orEmpty() else "[$type] ${msg.orEmpty()}"

    @JvmStatic
    @JvmOverloads
    fun verbose(tag: String, msg: String?, type: LoganBusinessType? = null) {
        Log.v(tag, text(msg, type))
    }

    @JvmStatic
    @JvmOverloads
    fun info(tag: String, msg: String?, type: LoganBusinessType? = null) {
        Log.i(tag, text(msg, type))
    }

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, msg: String?, type: LoganBusinessType? = null) {
        Log.e(tag, text(msg, type))
    }

    /** An error without a tag of its own. */
    @JvmStatic
    fun error(msg: String?) {
        Log.e("Logger2", msg.orEmpty())
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        Log.e(tag, msg.orEmpty())
    }

    /** A plain log line, as log. */
    @JvmStatic
    fun s(tag: String, msg: String?) {
        Log.d(tag, msg.orEmpty())
    }

    @JvmStatic
    fun log(tag: String, msg: String?) {
        Log.d(tag, msg.orEmpty())
    }
}
