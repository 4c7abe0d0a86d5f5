package app.diagnostics

import android.util.Log

import com.velvatra.environment.EnvironmentService

/**
 * @description: Android系统自带的Log类打印日志不管是debug还是release都是会打印出来的，为了避免这种情况，所有平时调试用的log都使用该类
 **/
object DebugLogger {

    @JvmStatic
    fun getInstance(): DebugLogger = this

    /**
     * 是否打debug日志
     */
    @JvmField
    val debugEnabled = EnvironmentService.getInstance().isProduction

    /**
     * Print verbose messages to logcat.
     *
     * @param tag  tag of the message
     * @param msg  content of the message
     */
    fun logVerbose(tag: String?, msg: String?) {
        // Logs only when debugEnabled is true and both tag and msg are non-null; a null tag or
        // message is dropped without any output.
        if (debugEnabled && tag != null && msg != null) {
            Log.v(tag, msg)
        }
    }

    /**
     * Print debug log messages to logcat.
     *
     * @param tag  tag of the message
     * @param msg  content of the message
     */
    fun logDebug(tag: String?, msg: String?) {
        // debugEnabled is read once, when this object is first used, so later environment changes
        // do not affect these checks.
        if (debugEnabled && tag != null && msg != null) {
            Log.d(tag, msg)
        }
    }


    /**
     * Print error messages to logcat.
     *
     * @param tag  tag of the message
     * @param msg  content of the message
     */
    fun logError(tag: String?, msg: String?) {
        if (debugEnabled && tag != null && msg != null) {
            Log.e(tag, msg)
        }
    }

}
