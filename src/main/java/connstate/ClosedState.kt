/*
 * Singleton connection state that ConnState.isOnline treats as offline.
 */
package connstate

object ClosedState : ConnState()
