/*
 * Base for a descriptor that an AtomicOp prepares and completes.
 */
package coroutines.lockfree

internal abstract class AtomicDesc {
    lateinit var atomicOp: AtomicOp<*>
    abstract fun prepare(op: AtomicOp<*>): Any?
    abstract fun complete(op: AtomicOp<*>, failure: Any?)

}
