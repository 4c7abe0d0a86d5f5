/*
 * Offline state that is not a singleton, so any two instances compare unequal by identity.
 */
package connstate

class ErrorState(code: Int) : ConnState()
