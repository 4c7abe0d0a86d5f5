package event

/**
 * Posted on the EventBus when the session ends from outside (kicked out, token no longer valid);
 * [data] is the message for the user, empty for none.
 */
class LogoutEvent(val data: String)
