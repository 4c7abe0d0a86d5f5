/*
 * Main-thread helpers: runOnUiThread runs the lambda at once on the main thread, or else posts it
 * to one shared main-looper Handler.
 */
package app.bridge2

import android.os.Handler
import android.os.Looper

val mainHandler: Handler = Handler(Looper.getMainLooper())

val Any.isMainThread: Boolean get() = Looper.getMainLooper().thread.id == Thread.currentThread().id

fun Any.runOnUiThread(runnable: () -> Unit) {
    if (this.isMainThread) runnable() else mainHandler.post(ActionRunnable(runnable))
}
