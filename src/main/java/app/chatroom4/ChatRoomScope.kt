/*
 * Provides one coroutine scope backed by a single-thread pool, so chat room timeout jobs run one
 * at a time on a thread named mercury-chatroom-1.
 */
package app.chatroom4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

object ChatRoomScope {
    private val threadPool = Executors.newFixedThreadPool(1, object : ThreadFactory {
        private val counter = AtomicInteger(1)
        override fun newThread(runnable: Runnable?) =
            Thread(runnable, "mercury-chatroom-" + counter.getAndIncrement())
    })
    val scope = CoroutineScope(threadPool.asCoroutineDispatcher())
}
