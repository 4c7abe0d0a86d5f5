/*
 * Timed event whose timestamp defaults to the current System.currentTimeMillis value.
 */
package connstate

class DefaultTimeEventB(timestamp: Long = System.currentTimeMillis()) : TimedEvent(timestamp)
