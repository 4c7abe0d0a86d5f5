/*
 * Keeps one SessionCenter per id and drives the startup and shutdown of its six helpers, each
 * built with this center. getInstance lazily creates centers and caches them in a shared map
 * guarded by the class lock. start launches the helpers' loading and registers a channel listener
 * that starts session sync on the connected state. reset clears the whole map, cancels pending
 * messages, shuts each helper down and removes that listener.
 */
package im.session

import app.log2.HermesLogger
import app.message3.ConnectionJobs
import app.message3.MercuryChannel
import app.message3.PendingMessageQueue
import com.bx.calmelor.trace.core.AppMethodBeat
import connstate.ConnState
import connstate.OnlineState as Connected
import connstate.StateObserver
import session.ConnectionAdapter

class SessionCenter {
    val noDisturbManager: NoDisturbManager = NoDisturbManager(this)
    val chatManager: SessionSyncManager2 = SessionSyncManager2(this)
    val groupManager: SessionInfoCache = SessionInfoCache(this)
    val sessionManager: SessionSyncManager = SessionSyncManager(this)
    val messageManager: TopSessionFetcher = TopSessionFetcher(this)
    val bookmarkManager: BookmarkStore = BookmarkStore(this)
    private val channelStateListener: StateObserver =
        object : StateObserver {
            override fun onStateChanged(channelState: ConnState) {
                AppMethodBeat.i(11998)
                HermesLogger.info("SessionCenter", "onStateChange channelState =$channelState")
                when (channelState) {
                    // Only the Connected state triggers a sync; every other state is just logged.
                    Connected -> {
                        sessionManager.startSync("ChannelStateConnected")
                    }
                    else -> {}
                }
                AppMethodBeat.o(11998)
            }
        }

    fun reset() {
        AppMethodBeat.i(12005)
        // This clears every cached center, not only this one, so the next getInstance for any id
        // builds a fresh instance.
        synchronized(SessionCenter::class.java) { instances.clear() }
        PendingMessageQueue.cancelAll()
        noDisturbManager.dispose()
        chatManager.reset()
        groupManager.markClosed()
        sessionManager.reset()
        messageManager.cancel()
        MercuryChannel.removeObserver(channelStateListener)
        AppMethodBeat.o(12005)
    }

    fun start() {
        AppMethodBeat.i(12003)
        messageManager.fetchTopSessions()
        noDisturbManager.loadNoDisturbSessions()
        chatManager.retryFetch()
        groupManager.loadCurrentSession()
        // Queues one sync through ConnectionJobs.whenConnected. The listener registered next
        // covers later changes of state.
        ConnectionJobs.whenConnected { sessionManager.startSync("afterConnect") }
        MercuryChannel.addObserver(channelStateListener)
        AppMethodBeat.o(12003)
    }

    /**
     * Does nothing for a null adapter. Otherwise it asks the session handler to refresh sessions
     * and the message handler to refresh message states.
     */
    fun attachConnection(adapter: ConnectionAdapter?) {
        AppMethodBeat.i(12004)
        if (adapter != null) {
            val sessionHandler = adapter.sessionHandler
            sessionHandler.requestSessionsRefresh()
            adapter.messageHandler.refreshMessageStates()
            AppMethodBeat.o(12004)
            return
        }
        AppMethodBeat.o(12004)
    }

    companion object {
        private val instances = HashMap<String, SessionCenter>()

        /**
         * Returns the live private map, not a copy. getInstance only touches it while holding the
         * SessionCenter class lock.
         */
        val instanceMap: HashMap<String, SessionCenter>
            get() {
                AppMethodBeat.i(11990)
                val localHashMap = instances
                AppMethodBeat.o(11990)
                return localHashMap
            }

        @JvmStatic
        fun getInstance(id: String): SessionCenter {
            AppMethodBeat.i(11991)
            // Double-checked lookup. The first read returns a cached center quickly, and the
            // second check under the lock keeps two threads from each creating a center for the
            // same id.
            var cached = synchronized(SessionCenter::class.java) { instanceMap.get(id) }
            if (cached == null) {
                cached = synchronized(SessionCenter::class.java) {
                    var created = instanceMap.get(id)
                    if (created == null) {
                        created = SessionCenter()
                        instanceMap.put(id, created)
                    }
                    created
                }
            }
            val sessionCenter = cached!!
            AppMethodBeat.o(11991)
            return sessionCenter
        }
    }
}
