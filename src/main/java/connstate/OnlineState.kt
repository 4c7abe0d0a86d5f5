/*
 * Singleton state that ConnState.isOnline reports as online.
 */
package connstate

object OnlineState : ConnState()
