/*
 * Offline singleton state that every StateHolder holds before its first setState.
 */
package connstate

object IdleState : ConnState()
