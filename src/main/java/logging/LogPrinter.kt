package logging

import android.util.Log

/**
 * Prints a line to the Android log at the given priority (Log.VERBOSE..Log.ASSERT).
 */
object LogPrinter {
    fun print(msg: String, priority: Int) {
        Log.println(priority, "Mercury", msg)
    }
}
