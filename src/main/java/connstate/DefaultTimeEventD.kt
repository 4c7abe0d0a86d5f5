/*
 * Timed event carrying a caller-given or current millisecond timestamp.
 */
package connstate

class DefaultTimeEventD(timestamp: Long = System.currentTimeMillis()) : TimedEvent(timestamp)
