package coroutines.lockfree

/**
 * A list node that can be removed once; [remove] answers whether this call removed it.
 */
open class ChatItem {
    @Volatile
    private var removed = false

    open fun remove(): Boolean {
        synchronized(this) {
            if (removed) return false
            removed = true
            return true
        }
    }

    open fun isRemoved(): Boolean = removed
}
