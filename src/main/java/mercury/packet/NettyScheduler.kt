/*
 * Provides a coroutine scope built over a single-thread executor, so the work that scope runs is
 * handled one task at a time on a thread named mercury-netty-N.
 */
package mercury.packet

import com.bx.calmelor.trace.core.AppMethodBeat

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

import coroutines.CoroutineScopes
import coroutines.ExecutorDispatchers

object NettyScheduler {

    private val threadPool = Executors.newFixedThreadPool(1, object : ThreadFactory {
        // Numbers threads from 1; with a pool of one, later numbers appear only if the pool
        // replaces a thread that died.
        val threadCounter = AtomicInteger(1)

        override fun newThread(r: Runnable?): Thread {
            AppMethodBeat.i(14345);
            val t = Thread(r, "mercury-netty-" + threadCounter.getAndIncrement())
            AppMethodBeat.o(14345);
            return t
        }
    })

    val scope = CoroutineScopes.create(ExecutorDispatchers.create(threadPool))

}
