/*
 * Hands out negative message ids from one shared atomic counter.
 */
package mercury.packet

import com.bx.calmelor.trace.core.AppMethodBeat

import java.util.concurrent.atomic.AtomicInteger

/**
 * 消息ID生成器
 * 生成负数的消息ID，计数达到 8000000 后从 0 重新开始。
 */
object MessageIdGenerator {
    private val counter: AtomicInteger = AtomicInteger(0)
    fun nextId(): Int {
        AppMethodBeat.i(14357);
        // At 8000000 the counter resets, so ids run from -1 down to -8000000 and then start again
        // at -1.
        if (counter.get() >= 8000000)
            counter.set(0)
        val id: Int = -(counter.incrementAndGet())
        AppMethodBeat.o(14357);
        return id
    }
}
