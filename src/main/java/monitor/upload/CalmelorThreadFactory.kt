/*
 * Builds worker threads in the thread group of whichever thread constructed the factory. Each
 * thread is forced to be non-daemon at normal priority and gets a handler that logs and prints
 * uncaught exceptions.
 */
package monitor.upload

import app.calmelor.CalmelorLog
import java.util.concurrent.ThreadFactory

class CalmelorThreadFactory : ThreadFactory {

    private val threadGroup: ThreadGroup

    override fun newThread(r: Runnable?): Thread {
        // Every thread gets the same name, and a stack size of 0 leaves the choice to the JVM.
        return Thread(threadGroup, r, "Calmelor DefaultThreadFactory", 0)
            .apply {
                if (isDaemon) {
                    isDaemon = false
                }
                if (priority != Thread.NORM_PRIORITY) {
                    priority = Thread.NORM_PRIORITY
                }
                uncaughtExceptionHandler = CalmelorThreadFactory.UncaughtHandler
            }
    }


    object UncaughtHandler : Thread.UncaughtExceptionHandler{
        override fun uncaughtException(t: Thread?, e: Throwable?) {
            // If either the thread or the throwable is null, nothing is logged.
            if (t != null && e != null){
                CalmelorLog.logError("Calmelor", "Calmelor Thread:[${t.name}] exception:[${e.message}]")
                e.printStackTrace()
            }
        }

    }
    init {
        threadGroup = Thread.currentThread().threadGroup
    }
}
