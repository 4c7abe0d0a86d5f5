/*
 * Stream with optional user details; equality and hashing use only streamId, ignoring userId and
 * userName.
 */
package audio.mix

class StreamInfo(
    var streamId: String,
    var userId: String?,
    var userName: String?
) {
    override fun equals(other: Any?): Boolean {
        return other is StreamInfo && other.streamId == streamId
    }

    override fun hashCode(): Int {
        return streamId.hashCode()
    }
}
