package connstate

/**
 * Gets typeId 0 in ChannelType. toString returns a fixed name.
 */
object ChannelNim : ChannelType() {
    private val sequence = java.util.concurrent.atomic.AtomicInteger(0)

    /** A new, increasing sequence value on every call. */
    fun nextSequence(): Int = sequence.incrementAndGet()

    override fun toString(): String = "ChannelNim"
}
