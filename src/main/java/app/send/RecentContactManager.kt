/*
 * Serves sessions read from the IM session store as HMSession objects, and runs read and delete
 * actions on them. Queries and deletes run in coroutines and answer through their callbacks.
 * Registered listeners are each wrapped in a SessionEventDispatcher held in one shared list.
 * deleteSession and the two notify methods walk that list to fan events out.
 */
package app.send

import android.os.Looper
import app.channel.ChannelManager
import app.hub.ListenerHolder
import app.im.session2.RecentContactListener
import app.im.session2.RecentContactService
import com.velvatra.hermes.adapter.entity.HMSession
import com.velvatra.hermes.channel.repository.model.ReadMsgModel
import com.velvatra.imservice.constant.SessionTypeEnum
import com.velvatra.imservice.sdk.RecentContact
import im.control.IMManager
import im.session.listener.SessionEventDispatcher
import kotlinx.coroutines.launch
import threading.Threads
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The Hermes SDK's recent-contact service: the logged-in account's sessions from its database,
 * read and delete operations on them, and the listeners that the session changes reach (on the
 * main thread, through SessionEventDispatcher). Results come back on the Hermes worker thread.
 */
class RecentContactManager : RecentContactService {
    /**
     * Copy-on-write, so a fan-out loop sees a snapshot and never breaks when a listener registers
     * or unregisters from another thread mid-iteration.
     */
    private val dispatchers = CopyOnWriteArrayList<SessionEventDispatcher>()

    override fun queryRecentContacts(offset: Int, limit: Int, callback: (success: Boolean, recentContacts: List<RecentContact>?, errorMessage: String?) -> Unit) {
        Threads.createScope().launch {
            // A null result becomes an empty success. drop then take pages the list: with 25
            // sessions, offset 20 and limit 10 yield the last 5. A negative offset or limit makes
            // drop or take throw.
            val sessions = IMManager.sessionControl.findActive().orEmpty().drop(offset).take(limit)
            callback(true, sessions.map { HMSession(withLastMessage(it)) }, null)
        }
    }

    override fun queryRecentContact(sessionId: String, callback: ((success: Boolean, recentContact: RecentContact?, errorMessage: String?) -> Unit)?) {
        Threads.createScope().launch {
            val session = IMManager.sessionControl.findBySessionId(sessionId)
            // A missing session is still reported as success, with a null contact.
            callback?.invoke(true, session?.let { HMSession(withLastMessage(it)) }, null)
        }
    }

    override fun registerDataChangeListener(listener: RecentContactListener, clazz: Class<*>?) {
        // Listeners are matched by equality, so registering one again is ignored, even with a
        // different clazz.
        if (dispatchers.none { it.listener == listener }) {
            dispatchers.add(SessionEventDispatcher(listener, Looper.getMainLooper(), clazz))
        }
    }

    override fun removeRecentContactListener(listener: RecentContactListener) {
        // Removes every dispatcher wrapping this listener.
        dispatchers.removeAll { it.listener == listener }
    }

    /** Tells the server that the session was read (over the long connection), and clears its unread count. */
    override fun markSessionRead(sessionId: String, type: Int, callback: (success: Boolean, errorMessage: String?) -> Unit) {
        // The read notice goes out before the red dot is cleared. The callback reports only the
        // red-dot result, not whether the notice was sent.
        ChannelManager.dispatchMessage(ReadMsgModel().apply {
            this.sessionId = sessionId
            this.imSessionType = type
            this.needSend = 1
        })
        clearSessionRedDot(sessionId, type) { success, _, errorMessage -> callback(success, errorMessage) }
    }

    override fun clearSessionRedDot(sessionId: String, type: Int, clear: Boolean, callback: (success: Boolean, errorList: List<String>?, errorMessage: String?) -> Unit) {
        // Unlike the queries, this runs synchronously on the caller's thread. Without a session
        // handler it fails, returning the session id in the error list.
        val handler = ListenerHolder.session?.sessionHandler
        if (handler == null) {
            callback(false, listOf(sessionId), "not logged in")
            return
        }
        handler.clearSessionRedDot(sessionId)
        callback(true, null, null)
    }

    /** Takes the session off the list (clearHistory: its messages too). */
    override fun deleteSession(sessionId: String, clearHistory: Boolean, type: SessionTypeEnum, callback: (success: Boolean, errorMessage: String?) -> Unit) {
        Threads.createScope().launch {
            val session = IMManager.sessionControl.findBySessionId(sessionId)
            // An unknown id fails, and no listener is told.
            if (session == null) {
                callback(false, "no session $sessionId")
                return@launch
            }
            // Soft delete: the row stays in the store with the flag set to 1.
            session.isDelete = 1
            IMManager.sessionControl.update(session)
            if (clearHistory) {
                generateSequence { IMManager.messageControl.findByMessageId(sessionId) }.forEach { IMManager.messageControl.delete(it) }
            }
            // Listeners are told only after the store update.
            dispatchers.forEach { it.onSessionDeleted(sessionId) }
            callback(true, null)
        }
    }

    fun notifySessionChanged(session: HMSession) {
        dispatchers.forEach { it.onRecentContactUpdated(session) }
    }

    fun notifySessionsLoaded(sessions: List<HMSession>) {
        // Loads are always reported to listeners as successful.
        dispatchers.forEach { it.onRecentContactsLoaded(true, sessions, null) }
    }

    /**
     * apply mutates and returns the same entity, so the caller's object gains lastMessage.
     */
    private fun withLastMessage(session: com.velvatra.hermes.db.entity.HSessionEntity) =
        session.apply { lastMessage = IMManager.messageControl.findByMessageId(sessionId) }
}
