/*
 * Reads IMManager.userInfoControl at construction; the cache map is built on first access.
 */
package app.db.holder

import im.control.IMManager
import session.SessionManager

internal class DbHolderWithCache(connectionAdapter: SessionManager) {
    val database = IMManager.userInfoControl
    val cache by lazy {
        HashMap<String, Any>()
    }

}
