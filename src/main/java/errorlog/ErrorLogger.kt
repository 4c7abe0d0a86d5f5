package errorlog

import android.util.Log

/**
 * Logs an exception that a network callback threw, without rethrowing it.
 */
object ErrorLogger {
    private const val TAG = "ErrorLogger"

    @JvmStatic
    fun log(e: Throwable) {
        Log.e(TAG, e.message ?: e.javaClass.name, e)
    }
}
