package app.logging

import android.util.Log

/** Log lines of the H5 container. level follows android.util.Log (3 = DEBUG, 6 = ERROR). */
object LogUtil {
    @JvmStatic
    fun log(message: String?, level: Int) {
        Log.println(if (level in Log.VERBOSE..Log.ASSERT) level else Log.DEBUG, "H5Container", message ?: "")
    }
}
