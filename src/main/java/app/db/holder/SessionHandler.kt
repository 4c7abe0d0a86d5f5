package app.db.holder

import androidx.annotation.WorkerThread
import app.data.IHermesData
import app.log2.HermesLogger
import app.sdk2.HermesSdk
import app.session.isSelfMsg
import com.velvatra.hermes.adapter.entity.HMMessage
import com.velvatra.hermes.adapter.entity.HMSession
import com.velvatra.hermes.adapter.message.MsgReceiverInterceptCode
import com.velvatra.hermes.db.entity.HMessageEntity
import com.velvatra.hermes.db.entity.HSessionBaseInfo
import com.velvatra.hermes.db.entity.HSessionEntity
import connstate.ChannelType
import im.control.IMManager
import kotlinx.coroutines.launch
import session.SessionManager
import session.toSessionEntity
import session.updateMsgInfo
import threading.Threads

/**
 * The session list of the logged-in account as the database keeps it: received, sent and changed
 * messages update their session's last message and unread count, and every change is announced to
 * the recent-contact listeners of HermesSdk's RecentContactService. Database work runs on the
 * Hermes worker thread.
 */
class SessionHandler(private val manager: SessionManager) : IHermesData.ISessionManager {

    @Volatile
    private var closed = false

    /** A received message: its session is created or updated, and counts it as unread. */
    @WorkerThread
    fun onReceiveMsg(type: ChannelType, message: HMMessage, interceptCode: Int) {
        if (!MsgReceiverInterceptCode.matchesCode(interceptCode, MsgReceiverInterceptCode.SESSION_CACHE)) {
            return
        }
        val entity = message.message
        val counted = entity.msgSetting.shouldBeCounted && !entity.isSelfMsg()
        val session = saveLastMessage(entity, if (counted) 1 else 0) ?: return
        HermesLogger.info(TAG, "onReceiveMsg channel=$type sessionId=${session.sessionId} unread=${session.unreadCount}")
        if (MsgReceiverInterceptCode.matchesCode(interceptCode, MsgReceiverInterceptCode.SESSION_NOTIFY)) {
            notifySessionAdded(HMSession(session))
        }
    }

    /** A message that this account stored to send: it becomes its session's last message. */
    @WorkerThread
    fun addMessage(entity: HMessageEntity) {
        saveLastMessage(entity, 0)?.let { notifySessionAdded(HMSession(it)) }
    }

    /** The last message of a session changed (read state): the session shows it. */
    @WorkerThread
    fun saveSessionEntity(entity: HMessageEntity) {
        updateLastMessage(entity)
    }

    /** A message's send state changed: when it is the session's last message, the session shows it. */
    @WorkerThread
    fun refreshSession(sessionId: String, entity: HMessageEntity) {
        val session = loadSession(sessionId, false) ?: return
        if (session.lastMsgId == null || session.lastMsgId == entity.msgId) {
            updateLastMessage(entity)
        }
    }

    @WorkerThread
    fun updateLastMessage(entity: HMessageEntity) {
        val session = loadSession(entity.sessionId ?: return, false) ?: return
        session.updateMsgInfo(entity)
        IMManager.sessionControl.update(session)
        notifySessionAdded(HMSession(session))
    }

    /** The session's unread count goes back to 0. */
    fun clearSessionRedDot(sessionId: String) {
        Threads.createScope().launch {
            IMManager.sessionControl.deleteSessions(sessionId)
            loadSession(sessionId, true)?.let { notifySessionAdded(HMSession(it)) }
        }
    }

    /** Names, avatars and versions of sessions, by session id, as the server gave them. */
    @WorkerThread
    fun updateSessionInfos(infos: Map<String, HSessionBaseInfo>) {
        infos.forEach { (sessionId, info) ->
            if (IMManager.sessionControl.updateSession(sessionId, info.name, info.avatar, info.version, info.ext) > 0) {
                loadSession(sessionId, true)?.let { notifySessionAdded(HMSession(it)) }
            }
        }
    }

    /** Hands the whole session list to the listeners, as loaded from the database. */
    fun requestSessionsRefresh() {
        Threads.createScope().launch {
            val sessions = IMManager.sessionControl.findActive().orEmpty().map { HMSession(withLastMessage(it)) }
            if (!closed) {
                HermesSdk.sessionService.notifySessionsLoaded(sessions)
            }
        }
    }

    /** The stored session, with its last message when refresh is set; null when there is none. */
    @WorkerThread
    fun loadSession(sessionId: String, refresh: Boolean): HSessionEntity? {
        val session = IMManager.sessionControl.findBySessionId(sessionId) ?: return null
        return if (refresh) withLastMessage(session) else session
    }

    fun notifySessionAdded(session: HMSession) {
        if (!closed) {
            HermesSdk.sessionService.notifySessionChanged(session)
        }
    }

    fun clearAll() {
        closed = true
    }

    private fun withLastMessage(session: HSessionEntity): HSessionEntity {
        session.lastMessage = IMManager.messageControl.findByMessageId(session.sessionId)
        return session
    }

    /** Makes the message its session's last one (creating the session), adding unread to its count. */
    private fun saveLastMessage(entity: HMessageEntity, unread: Int): HSessionEntity? {
        val stored = entity.sessionId?.let { IMManager.sessionControl.findBySessionId(it) }
        val session = stored ?: entity.toSessionEntity() ?: return null
        if (stored != null) {
            session.updateMsgInfo(entity)
        }
        session.unreadCount += unread
        session.isDelete = 0
        IMManager.sessionControl.insert(session)
        return session
    }

    companion object {
        private const val TAG = "HERMES_SessionHandler"
    }
}
