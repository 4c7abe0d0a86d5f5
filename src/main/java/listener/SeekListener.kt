/*
 * Reports a new seek progress value and whether the user caused it.
 */
package listener

public interface SeekListener {
    fun onSeekChanged(fromUser: Boolean, progress: Int)
}
