package app.data

/**
 * The data stores of the Hermes SDK for the logged-in account.
 */
interface IHermesData {
    /** The store of the account's sessions (SessionManager.getSessionStore). */
    interface ISessionManager
}
