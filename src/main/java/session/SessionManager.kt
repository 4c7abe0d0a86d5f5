/*
 * Per-account session holder. It takes the SessionCenter for the current account id and creates
 * session and message handlers bound to itself. Property initializers run before init, so
 * DbHolderWithCache is constructed with every field already set. close resets the centre and
 * clears the session handler.
 */
package session

import account.UserManager
import app.data.IHermesData
import app.db.holder.DbHolderWithCache
import app.db.holder.MessageManager
import app.db.holder.SessionHandler
import im.session.SessionCenter

class SessionManager {

    val sessionCenter = SessionCenter.getInstance(UserManager.instance.accId)

    val sessionHandler = SessionHandler(this)

    val messageHandler = MessageManager(this)

    /** The account's session centre: syncs, no-disturb, session infos and bookmarks. */
    val store: SessionCenter get() = sessionCenter

    init {
        DbHolderWithCache(this)
    }

    fun close() {
        sessionCenter.reset()
        sessionHandler.clearAll()
    }

    fun getSessionStore(): IHermesData.ISessionManager = sessionHandler
}
