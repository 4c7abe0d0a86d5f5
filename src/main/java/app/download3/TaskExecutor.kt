/*
 * Runs lambdas on a shared pool with no core threads, no thread cap and a SynchronousQueue, so
 * each job gets an idle or new thread. Idle threads exit after 60 seconds.
 */
package app.download3

import com.bx.calmelor.trace.core.AppMethodBeat

import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object TaskExecutor {

    val EXECUTOR = ThreadPoolExecutor(
        0,
        Int.MAX_VALUE,
        60,
        TimeUnit.SECONDS,
        SynchronousQueue<Runnable>()
    );

    fun execute(run: () -> Unit) {
        AppMethodBeat.i(20090);
        EXECUTOR.execute {
            AppMethodBeat.i(20089);
            run.invoke()
            AppMethodBeat.o(20089);
        }
        AppMethodBeat.o(20090);
    }

}
