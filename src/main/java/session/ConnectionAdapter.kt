package session

/**
 * The connection of a logged-in account to its sessions and messages, as the message manager and
 * the session centre see it: the account's SessionManager.
 */
typealias ConnectionAdapter = SessionManager
