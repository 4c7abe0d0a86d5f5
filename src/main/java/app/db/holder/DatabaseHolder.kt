/*
 * Reads the session manager's store and its bookmarkManager lazily, once each, on first access.
 */
package app.db.holder

import session.SessionManager

internal class DatabaseHolder(connectionAdapter: SessionManager) {
    val firstDb by lazy {
        connectionAdapter.store.bookmarkManager
    }

    val secondDb by lazy {
        connectionAdapter.store
    }
}
