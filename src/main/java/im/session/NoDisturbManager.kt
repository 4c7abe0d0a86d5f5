/*
 * Keeps an in-memory set of session ids that count as "no disturb" and keeps it in step with the
 * server and the session table. The set is first filled from sessionControl.findAll() on a
 * background coroutine. setNoDisturb changes it only after the server call succeeds, and then
 * writes the status to the database and refreshes the session. The two bulk update methods can
 * also overwrite entries. Every read and write of the set locks on the set object itself, and once
 * dispose runs the server callbacks do nothing.
 */
package im.session

import androidx.annotation.WorkerThread
import app.hub.ListenerHolder
import app.session2.SessionApi
import callback2.KeyedCallback
import callback2.ValueCallback2
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.hermes.adapter.entity.HMSession
import com.velvatra.hermes.channel.repository.model.NoDisturbRequest
import com.velvatra.hermes.channel.repository.model.SessionBaseInfo
import com.velvatra.hermes.channel.repository.model.SessionConfig
import im.control.IMManager
import kotlinx.coroutines.launch
import app.db.holder.SessionHandler as SessionManager
import threading.Threads

class NoDisturbManager(sessionCenter: SessionCenter) {
    /**
     * Set only by dispose and never cleared again. Both server callbacks in setNoDisturb check it
     * and return without calling the caller's callback or touching the set.
     */
    var disposed = false
        private set
    /**
     * May hold null ids. It is also the lock for every access; the setter is private and never
     * called, so the lock object stays the same.
     */
    var noDisturbSessionIds = HashSet<String?>()
        private set

    fun dispose() {
        AppMethodBeat.i(11973)
        disposed = true
        // Clearing under the lock keeps a concurrent lookup or bulk update from working on a
        // half-cleared set.
        synchronized(noDisturbSessionIds) { noDisturbSessionIds.clear() }
        AppMethodBeat.o(11973)
    }

    /**
     * A null id matches only if null was added, for example from an entity whose sessionId was
     * null.
     */
    fun isNoDisturb(sessionId: String?): Boolean =
        AppMethodBeat.i(11964)
            .run {
                synchronized(noDisturbSessionIds) { noDisturbSessionIds.contains(sessionId) }
                    .let {
                        AppMethodBeat.o(11964)
                        it
                    }
            }

    fun loadNoDisturbSessions() {
        AppMethodBeat.i(11963)
        // Returns at once. The database read and the adds run later in a new scope, so isNoDisturb
        // can return false for a session until that coroutine finishes.
        Threads.createScope()
            .launch {
                AppMethodBeat.i(11898)
                IMManager.sessionControl
                    .findAll()
                    .let { iterable ->
                        noDisturbSessionIds
                            .let { it ->
                                synchronized(it) {
                                    // Every id that findAll returns is added, and nothing is
                                    // removed here. A null result adds nothing.
                                    iterable?.forEach { entity ->
                                        noDisturbSessionIds.add(entity.sessionId)
                                    }
                                }
                            }
                    }
                AppMethodBeat.o(11898)
            }
        AppMethodBeat.o(11963)
    }

    fun setNoDisturb(
        sessionId: String?,
        noDisturb: Boolean,
        chatType: Int,
        @WorkerThread callback: ValueCallback2<Boolean?>?,
    ) {
        AppMethodBeat.i(11971)
        // A null or empty id fails at once through the callback, and no server request is made.
        if (sessionId == null || sessionId.isEmpty()) {
            callback?.onFailure(Throwable("Empty SessionId"))
            AppMethodBeat.o(11971)
            return
        }
        // Status is sent as 1 to turn no disturb on and 0 to turn it off.
        SessionApi
            .setNoDisturb(
                NoDisturbRequest(
                    if (noDisturb) 1 else 0,
                    sessionId,
                    chatType,
                ),
                object : KeyedCallback<NoDisturbRequest, Boolean> {
                    override fun onSuccess(request: NoDisturbRequest, response: Boolean) {
                        AppMethodBeat.i(11942)
                        // Inside request.run, status and this.sessionId come from the request that
                        // was sent. For example, status 0 removes the id from the set.
                        request.run {
                            when {
                                disposed -> {
                                    AppMethodBeat.o(11942)
                                    return
                                }

                                else -> {
                                    // The caller is notified before the set and the database
                                    // change, so isNoDisturb called inside the callback still sees
                                    // the old state.
                                    callback?.onSuccess(response)
                                    noDisturbSessionIds
                                        .let {
                                            synchronized(it) {
                                                if (status == 0) {
                                                    noDisturbSessionIds.remove(this.sessionId)
                                                } else {
                                                    noDisturbSessionIds.add(this.sessionId)
                                                }
                                            }
                                        }
                                    // Here sessionId is setNoDisturb's own parameter, already
                                    // checked to be non-empty, while status comes from the
                                    // request.
                                    syncNoDisturbStatus(sessionId, status)
                                    AppMethodBeat.o(11942)
                                }
                            }
                        }
                    }

                    // On failure the set and the database stay unchanged, and the caller gets the
                    // throwable unless the manager is disposed.
                    override fun onFailure(request: NoDisturbRequest, throwable: Throwable?) {
                        AppMethodBeat.i(11944)
                        when {
                            disposed -> {
                                AppMethodBeat.o(11944)
                                return
                            }

                            else -> {
                                callback?.onFailure(throwable)
                                AppMethodBeat.o(11944)
                            }
                        }
                    }
                },
            )
        AppMethodBeat.o(11971)
    }

    /**
     * Runs in a new coroutine. It writes the status to the database and then reloads the session,
     * but only when the current handler is a SessionManager. A reloaded session is reported as
     * added so observers see the new status. Any other handler type, or a null load result, skips
     * the notification.
     */
    fun syncNoDisturbStatus(sessionId: String, status: Int) {
        AppMethodBeat.i(11972)
        Threads.createScope()
            .launch {
                AppMethodBeat.i(11957)
                IMManager.sessionControl
                    .updateStatus(sessionId, status)
                val sessionHandler = ListenerHolder.session?.sessionHandler
                when (sessionHandler) {
                    is SessionManager -> {
                        sessionHandler
                            .loadSession(sessionId, true)
                            ?.run {
                                sessionHandler.notifySessionAdded(HMSession(this))
                            }
                    }
                }
                AppMethodBeat.o(11957)
            }
        AppMethodBeat.o(11972)
    }

    /**
     * Entries apply in list order. Status 0 removes the id and any other value adds it, so a later
     * entry for the same id wins. A null list and null entries are skipped.
     */
    fun updateNoDisturbFromConfigs(sessionConfigs: List<SessionConfig?>?) {
        AppMethodBeat.i(11966)
        noDisturbSessionIds
            .let {
                synchronized(it) {
                    sessionConfigs?.forEach { config ->
                        config?.run {
                            if (status == 0) {
                                noDisturbSessionIds.remove(sessionId)
                            } else {
                                noDisturbSessionIds.add(sessionId)
                            }
                        }
                    }
                }
            }
        AppMethodBeat.o(11966)
    }

    /**
     * Follows the same rule as updateNoDisturbFromConfigs but reads the noDisturb field: 0 removes
     * the id and any other value adds it.
     */
    fun updateNoDisturbFromSessionInfos(sessions: List<SessionBaseInfo?>?) {
        AppMethodBeat.i(11969)
        noDisturbSessionIds
            .let {
                synchronized(it) {
                    sessions?.forEach { baseInfo ->
                        baseInfo?.run {
                            if (noDisturb == 0) {
                                noDisturbSessionIds.remove(sessionId)
                            } else {
                                noDisturbSessionIds.add(sessionId)
                            }
                        }
                    }
                }
            }
        AppMethodBeat.o(11969)
    }
}
