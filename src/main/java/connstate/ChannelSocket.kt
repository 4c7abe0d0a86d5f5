/*
 * Singleton channel kind with typeId 1, printed by its name.
 */
package connstate

object ChannelSocket : ChannelType() {
    override fun toString(): String = "ChannelSocket"
}
