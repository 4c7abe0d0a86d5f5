/*
 * Identifies a stream participant by streamId alone, because equals and hashCode ignore userId and
 * userName.
 */
package app.stream

class StreamUser(var streamId: String, var userId: String?, var userName: String?) {
    override fun equals(other: Any?): Boolean = if (other is StreamUser) {
        other.streamId == streamId
    } else {
        false
    }

    override fun hashCode(): Int = streamId.hashCode()
}
