package notice

/**
 * Unread state of the system-message session, posted on the EventBus for the home bell: [count]
 * unread messages; type 1 shows a dot instead of the number.
 */
class SessionUnread(val type: Int, val count: Int)
