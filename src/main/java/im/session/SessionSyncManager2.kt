/*
 * Loads per-session configuration from a remote API, caches it, and pushes it to the no-disturb
 * manager, the registered listener and the stored session entities. fetchSessionConfigs uses
 * requesting and synced so that only one request is in flight and a successful sync is not
 * repeated. On failure, it posts message 1 to RetryHandler, which calls retryFetch on the main
 * looper after a growing delay. reset drops queued retries and the cache, and sets stopped so that
 * callbacks from in-flight requests are ignored.
 */
package im.session

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.annotation.WorkerThread
import app.hub.ListenerHolder
import app.session2.SessionApi
import callback2.KeyedCallback
import com.velvatra.hermes.adapter.entity.HMSession
import com.velvatra.hermes.channel.repository.model.SessionBaseInfo
import com.velvatra.hermes.channel.repository.model.SessionConfigInfo
import com.velvatra.hermes.db.entity.HSessionBaseInfo
import com.velvatra.hermes.db.entity.HSessionEntity
import im.control.IMManager
import app.db.holder.SessionHandler as SessionManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import threading.Threads

class SessionSyncManager2(private val sessionCenter: SessionCenter) {

    @Volatile
    var requesting: Boolean = false
    @Volatile
    var synced: Boolean = false
    /**
     * Null until a non-empty list has been saved; while it is null, lookups fall back to the
     * listener.
     */
    private var sessionConfigs: List<SessionBaseInfo>? = null
    val handler = RetryHandler(WeakReference(this))
    var retryDelay: Long = 1000 // initial retry delay in milliseconds, doubled on every failure
    var stopped: Boolean = false

    fun reset() {
        stopped = true
        handler.removeCallbacksAndMessages(null)
        retryDelay = 1000
        requesting = false
        synced = false
        sessionConfigs = null
    }

    /**
     * Returns null when the cached list has no entry with the given set type.
     */
    fun findSessionConfig(parentSetType: Int): SessionBaseInfo? {
        val configs = sessionConfigs ?: return ListenerHolder.listener?.getSessionInfo(parentSetType)
        return configs.find {
            it.setType == parentSetType
        }
    }

    fun retryFetch() {
        fetchSessionConfigs()
    }

    fun fetchSessionConfigs() {
        // Checking both flags makes a call during an in-flight request, or after a successful one,
        // do nothing.
        if (!requesting && !synced) {
            requesting = true
            SessionApi.getVirtualCollectionConfig(Any(), object : KeyedCallback<Any, SessionConfigInfo> {
                override fun onSuccess(request: Any, response: SessionConfigInfo) {
                    if (stopped) return
                    requesting = false
                    synced = true
                    // Removes a retry still queued from an earlier failure, so a completed sync
                    // does not start another fetch.
                    handler.removeMessages(1)
                    saveSessionConfigs(response.configList)
                }

                override fun onFailure(request: Any, throwable: Throwable?) {
                    if (stopped) return
                    requesting = false
                    // The delay is doubled before the retry is posted, so retries wait 2000, 4000,
                    // 8000 ms and so on, starting from the initial 1000.
                    retryDelay *= 2
                    handler.sendEmptyMessageDelayed(1, retryDelay)
                }
            })
        }
    }

    @WorkerThread
    fun saveSessionConfigs(configs: List<SessionBaseInfo>?) {
        // A null or empty response keeps the previously cached list.
        if (configs == null || configs.isEmpty()) return
        sessionConfigs = configs
        sessionCenter.noDisturbManager.updateNoDisturbFromSessionInfos(configs)
        val sessionInfoProvider = ListenerHolder.listener
        sessionInfoProvider?.updateSessionInfos(configs)
        Threads.createScope().launch {
            val sessions = ArrayList<HSessionEntity>()
            configs.forEach {
                val sessionId = it.sessionId
                if (!sessionId.isNullOrEmpty()) {
                    // Only sessions that are already stored get updated; unknown ids yield null
                    // and are skipped.
                    val session = applySessionInfo(sessionId, it)
                    session?.let { it1 -> sessions.add(it1) }
                }
            }
            if (sessions.isEmpty()) return@launch
            IMManager.sessionControl.insertAll(sessions)
            val sessionProvider = ListenerHolder.session
            val handler = sessionProvider?.sessionHandler
            // Listeners are notified only when the session handler is a SessionManager; otherwise
            // the entities are written without any announcement.
            if (handler is SessionManager) {
                sessions.forEach {
                    handler.notifySessionAdded(HMSession(it))
                }
            }
        }
    }

    private fun applySessionInfo(sessionId: String, info: SessionBaseInfo): HSessionEntity? {
        val session = IMManager.sessionControl.findBySessionId(sessionId) ?: return null
        val sessionInfo = HSessionBaseInfo()
        sessionInfo.avatar = info.avatar
        sessionInfo.name = info.nickname
        session.imSessionInfo = sessionInfo
        session.noDisturb = info.noDisturb != 0
        // noDisturb is on for any nonzero value, but top is on only for exactly 1, so a value of 2
        // gives false.
        session.top = info.top == 1
        return session
    }

    companion object {
        /**
         * Holds the manager weakly so that a delayed retry does not keep it alive; if the manager
         * has been collected, the message is dropped.
         */
        class RetryHandler(private val owner: WeakReference<SessionSyncManager2>) : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                val manager = owner.get() ?: return
                if (msg.what == 1) {
                    manager.retryFetch()
                }
            }
        }
    }
}
