package app.notification2

/**
 * A receiver of IM notifications that registers with NotificationDispatcher.
 */
interface NotificationListener
