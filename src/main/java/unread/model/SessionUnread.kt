package unread.model

/**
 * Unread state of a session, also posted on the EventBus for the home bell: [count] unread
 * messages; type 1 shows a dot instead of the number.
 */
class SessionUnread(val type: Int, val count: Int)
