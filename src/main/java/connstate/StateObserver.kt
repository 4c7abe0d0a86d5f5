/*
 * Callback that StateHolder calls with the new state after each change.
 */
package connstate

fun interface StateObserver {
    fun onStateChanged(state: ConnState)
}
