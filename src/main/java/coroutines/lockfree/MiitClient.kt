package coroutines.lockfree

/**
 * An operation descriptor: [perform] runs it against the affected object, and [atomicOp] names
 * the atomic operation it belongs to, if any.
 */
internal abstract class MiitClient {
    abstract fun atomicOp(): AtomicOp<*>?

    abstract fun perform(affected: Any?): Any?
}
