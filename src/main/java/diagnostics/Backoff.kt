/*
 * Gives retry delays that grow along a Fibonacci series of seconds. increase moves the delay
 * forward and reset returns it to zero, and all three methods share one lock.
 */
package diagnostics

import java.util.concurrent.atomic.AtomicInteger

/**
 * Backoff timeouts
 */
class Backoff {

    private var index = AtomicInteger(0)

    private val fibonacciSeconds = arrayOf(
        0, 1, 1, 2, 3, 5, 8, 13, 21, 34, 55, 89
    )

    private val lock = Any()

    fun getDelayMillis(): Long {
        return synchronized(lock) {
            fibonacciSeconds[index.get()] * 1000L
        }
    }

    fun increase() {
        synchronized(lock) {
            // The index stops at the last slot. After five increases the delay is 5000 ms, and
            // after eleven or more it stays at 89000 ms.
            if (index.get() < fibonacciSeconds.size - 1) {
                index.incrementAndGet()
            }
        }
    }

    fun reset() {
        synchronized(lock) {
            index.set(0)
        }
    }
}
