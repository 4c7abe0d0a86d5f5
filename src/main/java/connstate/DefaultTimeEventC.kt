/*
 * Timed event; omitting the argument records the creation time in milliseconds.
 */
package connstate

class DefaultTimeEventC(timestamp: Long = System.currentTimeMillis()) : TimedEvent(timestamp)
