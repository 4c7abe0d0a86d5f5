package im.session

import account.UserManager
import account2.AccountManager
import app.chat.session.GlobalMessageObserver
import app.hub.ListenerHolder
import app.log2.HermesLogger
import app.session2.SessionApi
import callback2.KeyedCallback
import com.velvatra.hermes.channel.repository.model.OfflineSessionSync
import com.velvatra.hermes.channel.repository.model.OfflineSessionSyncRequest
import com.velvatra.hermes.channel.repository.model.PageResult
import com.velvatra.hermes.channel.repository.model.SessionIncr
import com.velvatra.hermes.channel.repository.model.SyncBatchSessionRequest
import com.velvatra.hermes.adapter.entity.HMSession
import com.velvatra.hermes.db.entity.HBookmarkEntity
import com.velvatra.hermes.db.entity.HMessageEntity
import connstate.ChannelSocket
import connstate.DefaultTimeEventA
import connstate.DefaultTimeEventB
import connstate.DefaultTimeEventC
import connstate.TimedEvent
import im.control.IMManager
import im.session.sync.SessionSyncListener
import kotlinx.coroutines.launch
import session.convertHMessageEntity
import session.convertSessionEntity
import session.convertTimeRange
import threading.Threads
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Brings the account's sessions up to date with the server. A sync asks for the changes since the
 * last sync time (/im/session/offline): the no-disturb and top lists, and the changed sessions
 * with their latest messages, which are stored and announced. When the server had more changes
 * than it sent, the time range left is kept as a bookmark (type 2) and fetched page by page from
 * the session records (/im/session/record/batch). Observers hear DefaultTimeEventC when a sync
 * starts, then DefaultTimeEventA, or DefaultTimeEventB when it failed.
 */
class SessionSyncManager(private val sessionCenter: SessionCenter) {
    private val observers = CopyOnWriteArrayList<SessionSyncListener>()

    @Volatile
    private var syncing = false

    @Volatile
    private var stopped = false

    @Volatile
    private var pending = false

    fun addObserver(listener: SessionSyncListener) {
        observers.addIfAbsent(listener)
    }

    fun removeObserver(listener: SessionSyncListener) {
        observers.remove(listener)
    }

    fun reset() {
        stopped = true
        observers.clear()
    }

    /** Syncs again because messages changed at time (a sent or taken-back message). */
    fun syncSessions(time: Long, force: Boolean = false) {
        startSync("syncSessions time=$time force=$force")
    }

    fun startSync(reason: String) {
        if (stopped) {
            return
        }
        synchronized(this) {
            if (syncing) {
                // One more sync runs when this one has ended.
                pending = true
                return
            }
            syncing = true
        }
        HermesLogger.info(TAG, "startSync reason=$reason")
        notifyState(DefaultTimeEventC())
        Threads.createScope().launch {
            val request = OfflineSessionSyncRequest(AccountManager.getChannelId(), UserManager.accId, IMManager.commInfoControl.maxVersion())
            SessionApi.getOfflineSessionList(request, object : KeyedCallback<OfflineSessionSyncRequest, OfflineSessionSync?> {
                override fun onSuccess(key: OfflineSessionSyncRequest, value: OfflineSessionSync?) {
                    Threads.createScope().launch { applyOfflineSync(key, value ?: OfflineSessionSync()) }
                }

                override fun onFailure(key: OfflineSessionSyncRequest, error: Throwable?) {
                    HermesLogger.error(TAG, "offline sync failed: ${error?.message}")
                    finish(DefaultTimeEventB())
                }
            })
        }
    }

    private fun applyOfflineSync(request: OfflineSessionSyncRequest, sync: OfflineSessionSync) {
        if (stopped) {
            return
        }
        sessionCenter.noDisturbManager.updateNoDisturbFromConfigs(sync.noDisturbList)
        sync.noDisturbList?.forEach { config ->
            config.sessionId?.let { IMManager.sessionControl.updateStatus(it, if (config.status == 0) 0 else 1) }
        }
        sync.topList?.groupBy { it.status == 0 }?.forEach { (untop, configs) ->
            IMManager.sessionControl.updateStatusByIds(configs.mapNotNull { it.sessionId }, if (untop) 0 else 1)
        }
        saveSessions(sync.sessionIncrList)
        if (!sync.isSessionIncrEnd) {
            IMManager.bookMarkDaoControl.insert(HBookmarkEntity().apply {
                type = BOOKMARK_TYPE
                beginSyncTime = request.syncTimestamp
                endSyncTime = sync.syncTimestamp
            })
        }
        IMManager.commInfoControl.countById(sync.syncTimestamp)
        syncBookmarks()
    }

    /** Fetches the next page of the first bookmarked time range; the sync ends when none is left. */
    private fun syncBookmarks() {
        val bookmark = sessionCenter.bookmarkManager.loadBookmarks().firstOrNull()
        if (bookmark == null || stopped) {
            finish(DefaultTimeEventA())
            return
        }
        val request = SyncBatchSessionRequest(listOf(bookmark.convertTimeRange()), PAGE_SIZE, listOf(bookmark))
        SessionApi.syncBatchSessions(request, object : KeyedCallback<SyncBatchSessionRequest, PageResult<SessionIncr>> {
            override fun onSuccess(key: SyncBatchSessionRequest, value: PageResult<SessionIncr>) {
                Threads.createScope().launch {
                    saveSessions(value.list)
                    // The rest of the range: what is older than the oldest session of this page.
                    val rest = value.list.orEmpty().minOfOrNull { it.msgList?.maxOfOrNull { msg -> msg.sendTime } ?: 0L }
                    if (value.end != false || rest == null || rest >= bookmark.endSyncTime) {
                        IMManager.bookMarkDaoControl.delete(bookmark)
                    } else {
                        bookmark.endSyncTime = rest
                        IMManager.bookMarkDaoControl.update(bookmark)
                    }
                    syncBookmarks()
                }
            }

            override fun onFailure(key: SyncBatchSessionRequest, error: Throwable?) {
                HermesLogger.error(TAG, "batch sync failed: ${error?.message}")
                finish(DefaultTimeEventB())
            }
        })
    }

    /** Stores the changed sessions with their messages, and announces them. */
    private fun saveSessions(list: List<SessionIncr>?) {
        val handler = ListenerHolder.session?.sessionHandler
        list?.forEach { incr ->
            val sessionId = incr.sessionId ?: return@forEach
            val messages = ArrayList<HMessageEntity>()
            incr.msgList?.forEach { instant ->
                val entity = instant.convertHMessageEntity(sessionId, incr.imSessionType)
                GlobalMessageObserver.receiveMessage(sessionId, ChannelSocket, entity)?.let { messages.add(it) }
            }
            if (messages.isNotEmpty()) {
                IMManager.messageControl.insertAll(messages)
            }
            val session = incr.convertSessionEntity(messages.maxByOrNull { it.sendTime }
                ?: IMManager.messageControl.findByMessageId(sessionId)) ?: return@forEach
            IMManager.sessionControl.insert(session)
            handler?.loadSession(sessionId, true)?.let { handler.notifySessionAdded(HMSession(it)) }
        }
    }

    private fun finish(state: TimedEvent) {
        val again = synchronized(this) {
            syncing = false
            val run = pending && !stopped
            if (run) {
                pending = false
            }
            run
        }
        notifyState(state)
        if (again) {
            startSync("pending")
        }
    }

    private fun notifyState(state: TimedEvent) {
        observers.forEach { it.onStateChange(state) }
    }

    companion object {
        private const val TAG = "HERMES_SessionSync"
        private const val BOOKMARK_TYPE = 2
        private const val PAGE_SIZE = 50
    }
}
