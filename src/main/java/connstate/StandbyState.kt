/*
 * Singleton state that isOnline also counts as online, alongside OnlineState.
 */
package connstate

object StandbyState : ConnState()
