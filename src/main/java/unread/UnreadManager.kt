package unread

import com.velvatra.imservice.sdk.RecentContact
import unread.model.SessionUnread
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Unread state of the sessions, kept from the recent contacts that the IM service reports: each
 * contact gives one SessionUnread (type 1, a dot, for a muted session, else 0, with its unread
 * count), and every change hands the whole list to the listeners; a listener that joins is handed
 * the list as it stands.
 */
object UnreadManager {

    private val contacts = LinkedHashMap<String, RecentContact>()
    private val listeners = CopyOnWriteArrayList<UnreadListener>()

    fun addListener(listener: UnreadListener) {
        if (listeners.addIfAbsent(listener) && contacts.isNotEmpty()) {
            listener.onUnreadChanged(statusList())
        }
    }

    fun removeListener(listener: UnreadListener) {
        listeners.remove(listener)
    }

    fun updateContact(contact: RecentContact) {
        contacts[contact.contactId] = contact
        notifyChanged()
    }

    fun updateContacts(list: List<RecentContact>?) {
        list?.forEach { contacts[it.contactId] = it }
        notifyChanged()
    }

    /** 1 when the session is muted, else 0 (also for an unknown session). */
    fun getNoDisturb(sessionId: String): Int = if (contacts[sessionId]?.isNoDisturb == true) 1 else 0

    /** 1 when the session is pinned, else 0 (also for an unknown session). */
    fun getTop(sessionId: String): Int = if (contacts[sessionId]?.isTop == true) 1 else 0

    private fun statusList() = ArrayList(contacts.values.map { SessionUnread(if (it.isNoDisturb) 1 else 0, it.unreadCount) })

    private fun notifyChanged() {
        val statusList = statusList()
        listeners.forEach { it.onUnreadChanged(statusList) }
    }
}
