/*
 * Sealed base mapping each channel singleton to a typeId: ChannelNim 0, ChannelSocket 1.
 */
package connstate

sealed class ChannelType {
    val typeId: Int
        get() = when (this) {
            is ChannelNim -> 0
            is ChannelSocket -> 1
        }
}
