/*
 * Timed event stamped with current wall-clock milliseconds unless a timestamp is passed.
 */
package connstate

class DefaultTimeEventA(timestamp: Long = System.currentTimeMillis()) : TimedEvent(timestamp)
