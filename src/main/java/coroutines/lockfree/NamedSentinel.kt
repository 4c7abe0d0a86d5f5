package coroutines.lockfree

/**
 * A marker value compared by identity; its name only shows in toString.
 */
internal class NamedSentinel(val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
