/*
 * Forwards each Logger2 call to the matching android.util.Log method with the same tag and
 * message. warn is the only one that also passes a Throwable, and Log.w prints it with its stack
 * trace.
 */
package app.log

import android.util.Log

/**
 * Logger2 that writes to Logcat, one Log level a method.
 */
class DefaultLogger : Logger2 {
    override fun verbose(tag: String, msg: String) {
        Log.v(tag, msg)
    }

    override fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    override fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    override fun warn(tag: String, msg: String, e: Throwable) {
        Log.w(tag, msg, e)
    }

    override fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
