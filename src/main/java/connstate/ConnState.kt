/*
 * Sealed connection state; only OnlineState and StandbyState report online, every other state
 * offline.
 */
package connstate

sealed class ConnState {
    val isOnline: Boolean
        get() = this is OnlineState || this is StandbyState

    val isOffline: Boolean
        get() = !isOnline
}
