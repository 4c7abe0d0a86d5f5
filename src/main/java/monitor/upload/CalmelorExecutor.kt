/*
 * Runs submitted tasks one at a time on a single worker thread fed by an unbounded queue; threads
 * come from the supplied factory, and rejected tasks are only logged.
 */
package monitor.upload

import app.calmelor.CalmelorLog
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class CalmelorExecutor(threadFactory: ThreadFactory?) : ThreadPoolExecutor(
    1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue(), threadFactory, RejectedTaskHandler
) {

    object RejectedTaskHandler : RejectedExecutionHandler {

        /**
         * This handler only logs, so a rejected runnable is never run.
         */
        override fun rejectedExecution(runnable: Runnable?, executor: ThreadPoolExecutor?) {
            CalmelorLog.logError("Calmelor", "Task Rejected!!!Too Many Task!!!")
        }
    }
}
