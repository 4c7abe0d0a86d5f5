package connstate

/**
 * Sealed event base holding a millisecond timestamp, printed as simple class name plus timestamp.
 */
sealed class TimedEvent(val timestamp: Long) {
    override fun toString(): String = "${this.javaClass.simpleName} timestamp=$timestamp"
}
