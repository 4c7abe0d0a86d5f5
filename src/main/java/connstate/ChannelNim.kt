package connstate

/**
 * Gets typeId 0 in ChannelType. toString returns a fixed name.
 */
object ChannelNim : ChannelType() {
    override fun toString(): String = "ChannelNim"
}
