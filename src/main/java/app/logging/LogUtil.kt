package app.logging

import android.util.Log

/** Log lines of the H5 container. level follows android.util.Log (3 = DEBUG, 6 = ERROR). */
object LogUtil {
    private const val TAG = "H5Container"

    @JvmStatic
    fun log(message: String?, level: Int) {
        // A level outside Log.VERBOSE..Log.ASSERT (2 to 7) falls back to DEBUG, so log(msg, 9)
        // writes at DEBUG. A null message is written as an empty string.
        Log.println(if (level in Log.VERBOSE..Log.ASSERT) level else Log.DEBUG, TAG, message ?: "")
    }

    @JvmStatic
    fun info(message: String?) {
        Log.i(TAG, message ?: "")
    }

    @JvmStatic
    fun info(tag: String?, message: String?) {
        // A null tag falls back to "H5Container".
        Log.i(tag ?: TAG, message ?: "")
    }

    @JvmStatic
    fun error(tag: String?, message: String?) {
        Log.e(tag ?: TAG, message ?: "")
    }
}
