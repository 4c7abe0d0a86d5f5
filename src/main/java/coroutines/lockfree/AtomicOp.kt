@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines.lockfree

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.ASSERTIONS_ENABLED

/**
 * 一个原子操作：先通过 [prepare] 得到决定，由 [decide] 在多个线程之间达成一致，
 * 然后以该决定调用 [complete] 完成操作。
 */
internal abstract class AtomicOp<in T> : MiitClient() {

    companion object {
        @JvmField
        val consensusUpdater = AtomicReferenceFieldUpdater.newUpdater(AtomicOp::class.java, Any::class.java, "_consensus")
    }

    /**
     * Must stay volatile, as AtomicReferenceFieldUpdater rejects non-volatile fields.
     */
    @Volatile
    private var _consensus: Any? = LockFreeSentinels.NO_DECISION

    override fun atomicOp(): AtomicOp<*> = this

    /**
     * 准备操作，返回值将作为决定交给 [decide]。
     *
     * @param affected 来自 `perform(affected)`
     */
    @Suppress("UNCHECKED_CAST")
    abstract fun prepare(affected: T) : Any?

    /**
     * 以已达成的决定完成操作。
     *
     * @param affected 来自 `perform(affected)`
     * @param failure 已达成的决定
     */
    @Suppress("UNCHECKED_CAST")
    abstract fun complete(affected: T, failure: Any?)

    /**
     * 执行操作：尚未决定时先准备并决定，然后以该决定完成操作。
     *
     * @param affected 受此操作影响的对象
     * @return 已达成的决定
     */
    final override fun perform(affected: Any?): Any? {
        val consensus = _consensus
        // Consensus is read once so preparation and decision use the same snapshot.
        val decision = if (consensus === LockFreeSentinels.NO_DECISION) { // not decided -- must decide now
            val prepareOp = prepare(affected as T) // prepare
            decide(prepareOp)
        } else
            consensus // consensus either decided or reached
        // complete runs with the winning decision, which may come from another thread, so every
        // caller finishes alike.
        complete(affected as T, decision) // complete operation before returning
        return decision
    }

    open fun getRetryDelay(): Long = 0L


    // returns the decision that has been reached, possibly by another thread
    fun decide(decision: Any?): Any? {
        if (ASSERTIONS_ENABLED && decision === LockFreeSentinels.NO_DECISION) throw AssertionError() // cannot decide on the intermediate NO_DECISION
        val current = _consensus
        if (current !== LockFreeSentinels.NO_DECISION) return current // already decided
        // Only the first CAS from NO_DECISION wins; later values are discarded.
        if (consensusUpdater.compareAndSet(this, LockFreeSentinels.NO_DECISION, decision)) return decision // decide on our operation data
        // A failed CAS means another thread decided, and consensus never returns to NO_DECISION.
        return _consensus // get decision -- cannot be NO_DECISION anymore
    }

    val isDecided: Boolean get() = _consensus !== LockFreeSentinels.NO_DECISION
}
