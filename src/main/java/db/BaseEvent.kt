package db

/**
 * Base of the app's bus events; an event's type is its meaning.
 */
open class BaseEvent
