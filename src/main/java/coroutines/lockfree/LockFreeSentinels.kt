/*
 * Shared sentinels that mark an undecided consensus and a retry request.
 */
package coroutines.lockfree

internal object LockFreeSentinels {
    val NO_DECISION: Any = NamedSentinel("NO_DECISION")

    @JvmField
    val RETRY_ATOMIC: Any = NamedSentinel("RETRY_ATOMIC")
}
