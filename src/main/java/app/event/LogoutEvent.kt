package app.event

/** Posted on the EventBus when the account is logged out remotely; toast is shown to the user. */
class LogoutEvent(val toast: String = "")
