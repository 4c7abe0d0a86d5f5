/*
 * Provides one background thread for coroutines and helpers that run work on the Android main
 * thread. Every scope from createScope uses a dispatcher over the same one-thread pool, so all
 * their coroutines run one after another. Main-thread work goes through a Handler on the main
 * Looper.
 */
package threading

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher

object Threads {
    // Callers reach this object as Threads.instance.
    val instance: Threads get() = this

    /**
     * Threads are named hermes- followed by a counter, so the first thread is hermes-0.
     */
    private val threadPool = Executors.newFixedThreadPool(1, object : ThreadFactory {
        private val counter = AtomicInteger(0)
        override fun newThread(runnable: Runnable?): Thread {
            return Thread(runnable, "hermes-" + counter.getAndIncrement())
        }
    })

    fun createScope(): CoroutineScope {
        return CoroutineScope(threadPool.asCoroutineDispatcher())
    }

    // Main Thread

    fun isMainThread(): Boolean {
        return Looper.getMainLooper().thread == Thread.currentThread();
    }

    fun postToMain(invoke: () -> Unit) {
        getMainHandler().post(InvokeRunnable(invoke))
    }

    fun runOnMain(invoke: () -> Unit) {
        // On the main thread the lambda runs before runOnMain returns. Anywhere else it is queued
        // and runs later.
        if (isMainThread()) {
            invoke()
        } else {
            postToMain(invoke)
        }
    }

    /**
     * The Handler is created on the first post, not when the object loads.
     */
    private val mainHandler = lazy {
        Handler(Looper.getMainLooper())
    }

    private fun getMainHandler(): Handler {
        return mainHandler.value
    }
}
