package unread

import unread.model.SessionUnread

/**
 * Hears the unread state of the sessions whenever it changes.
 */
interface UnreadListener {

    fun onUnreadChanged(statusList: ArrayList<SessionUnread>)
}
