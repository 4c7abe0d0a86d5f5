/*
 * Keeps an in-memory map of session base info (name, avatar, version, ext) and decides when to
 * fetch a fresh copy from the server. syncSessionInfo compares a pushed version with the cached or
 * database version and then calls requestSessionInfo. requestSessionInfo drops duplicate in-flight
 * requests through pendingSessionIds and goes through querySessionInfo and requestSessionVersions
 * to SessionApi. A fetched result is put into the map and written into the stored session by
 * updateDbSession. queryCurrentSessionInfo runs the same query for the logged-in account and keeps
 * the result in cachedSessionInfo.
 */
package im.session

import com.velvatra.hermes.adapter.entity.HMSession
import com.velvatra.hermes.channel.repository.model.HmSessionInfoExt
import com.velvatra.hermes.channel.repository.model.SessionBaseInfoRequest
import com.velvatra.hermes.channel.repository.model.SessionRquest
import com.velvatra.hermes.channel.repository.model.SessionVersionInfo
import com.velvatra.hermes.db.entity.HSessionBaseInfo
import com.velvatra.hermes.db.entity.HSessionEntity
import com.velvatra.imservice.constant.SessionTypeEnum
import account.UserManager
import app.db.holder.SessionHandler as SessionManager
import app.hub.ListenerHolder
import app.log2.HermesLogger
import app.session2.SessionApi
import callback2.KeyedCallback
import callback2.ValueCallback2
import connstate.ChannelType
import im.control.IMManager
import kotlinx.coroutines.launch
import session.toSessionBaseInfo
import threading.Threads
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

class SessionInfoCache(sessionCenter: SessionCenter) {

    val logTag = SessionInfoCache::class.java.simpleName
    /**
     * Only this class can change it and no code here assigns it, so it stays 0 and acts as the "no
     * version known" marker in the comparisons of syncSessionInfo.
     */
    var fallbackVersion = 0L
        private set
    var cachedSessionInfo: HSessionBaseInfo? = null
    // 增加一个缓存sessionInfo的map
    val sessionInfoMap = Collections.synchronizedMap(HashMap<String, HSessionBaseInfo>())
    /**
     * Holds the ids that have a server request in flight; requestSessionInfo adds an id before
     * querying and removes it in both the success and the failure callback.
     */
    val pendingSessionIds = Collections.synchronizedSet(HashSet<String>())

    /**
     * Once set, the API callbacks in requestSessionVersions return without passing the result or
     * the error on.
     */
    var closed: Boolean = false
        private set

    /**
     * 同步session信息
     *
     * 1. 检查本地数据库session信息版本号 和 收到push或同步下来的session版本号（专属版本号）比较，判断是否有必要拉线上最新的session信息
     * 2. 本地数据库session信息版本 < 收到push或同步下来的session版本号而且都不为空, 拉取最新的session信息
     * 3. 本地数据库有对应的session但session的头像名字版本号有空的情况下重新拉取最新的session信息
     *
     * @param channelType 渠道id
     * @param sessionId 会话id
     * @param sessionType 会话类型
     * @param sessionExt sessionId对应的版本扩展信息
     */
    fun syncSessionInfo(channelType: ChannelType, sessionId: String, sessionType: Int, sessionExt: HmSessionInfoExt?) {
        // Team sessions take teamVersion and other types take siv; for example, a team session
        // whose ext has teamVersion 5 gives 5, and a null ext gives fallbackVersion (0).
        val exclusiveVersion: Long =
            if (sessionType == SessionTypeEnum.Team.value) {
                sessionExt?.teamVersion ?: fallbackVersion
            } else {
                sessionExt?.siv ?: fallbackVersion
            }
        Threads.instance.createScope().launch {
            // This local shadows the property of the same name; it holds the map entry or the
            // database copy for this session only.
            var cachedSessionInfo = sessionInfoMap[sessionId]
            if (cachedSessionInfo == null) {
                val hmSessionInfo = IMManager.sessionControl.findBySessionId(sessionId)
                // A database copy with empty ext counts as missing and is not cached, so the check
                // below will always fetch it again.
                cachedSessionInfo = if (hmSessionInfo?.imSessionInfo?.ext.isNullOrEmpty()) {
                    null
                } else {
                    hmSessionInfo?.imSessionInfo
                }

                if (cachedSessionInfo != null) {
                    sessionInfoMap[sessionId] = cachedSessionInfo
                }
            }

            val cachedVersion = cachedSessionInfo?.version ?: fallbackVersion


            val isInvalid = cachedSessionInfo?.avatar.isNullOrEmpty() || cachedSessionInfo?.name.isNullOrEmpty()
            // Fetches if either version is unknown (0), if the pushed version is newer, or if name
            // or avatar is empty; for example, pushed 7 against cached 5 fetches, while 5 against
            // 5 with name and avatar set does not.
            val shouldSyncServerInfo = exclusiveVersion == fallbackVersion
                    || exclusiveVersion > cachedVersion
                    || cachedVersion == fallbackVersion
                    || isInvalid

            if (shouldSyncServerInfo) {
                // needNotify is true, so after the database update listeners get
                // notifySessionAdded; only failures get a handler here, which reports the cached
                // state at the time of the decision.
                requestSessionInfo(sessionId, sessionType, true, onError = { e ->
                    HermesLogger.reportEvent(
                        logTag,
                        "sessionInfoFail",
                        "syncSessionInfo error",
                        "sessionId=$sessionId isInvalid=$isInvalid name=${cachedSessionInfo?.name} " +
                                "avatar=${cachedSessionInfo?.avatar} cachedVersion=$cachedVersion ext=${cachedSessionInfo?.ext}"
                    )
                })
                HermesLogger.info(
                    logTag,
                    "syncSessionInfo sessionId=$sessionId siv=${sessionExt?.siv} teamVersion= ${sessionExt?.teamVersion} cachedVersion=$cachedVersion cacheName=${cachedSessionInfo?.name} cacheAvatar=${cachedSessionInfo?.avatar}"
                )
            }
        }

    }

    fun refreshSession(session: HSessionEntity, needNotify: Boolean) {
        // A session counts as invalid when its info is null, when name or avatar is empty, or when
        // its version is 0.
        if (session.imSessionInfo.isInvalidSessionInfo()) {
            // 重新获取sessionInfo
            requestSessionInfo(session.sessionId, session.sessionType, needNotify)
        }
    }

    fun markClosed() {
        closed = true
    }

    fun HSessionBaseInfo?.isInvalidSessionInfo(): Boolean {
        return this == null || avatar.isNullOrEmpty() || name.isNullOrEmpty() || version == 0L
    }

    fun loadCurrentSession() {
        queryCurrentSessionInfo()
    }

    /**
     * 根据会话id，获取最新的会话专属数据，包括会话版本，会话头像，会话名称等
     *
     * @param sessionRequest sid + sessionType
     * @param callback 获取会话最新数据的回调
     */
    fun requestSessionVersions(sessionRequest: SessionBaseInfoRequest, callback: ValueCallback2<List<SessionVersionInfo>?>?) {
        // The API is keyed by the request, and each result is checked against closed before it
        // reaches the caller's callback.
        SessionApi.instance.getSessionInfo(
            sessionRequest,
            object : KeyedCallback<SessionBaseInfoRequest, List<SessionVersionInfo>> {
                override fun onSuccess(request: SessionBaseInfoRequest, list: List<SessionVersionInfo>) {
                    if (closed)
                        return
                    callback?.onSuccess(list)
                }

                override fun onFailure(request: SessionBaseInfoRequest, e: Throwable?) {
                    if (closed)
                        return
                    callback?.onFailure(e)
                }
            }
        )
    }

    fun querySessionInfo(sessionRequest: SessionRquest, callback: ValueCallback2<HSessionBaseInfo?>?) {
        val sessionId = sessionRequest.sessionId
        // A null or empty id fails at once, without a network call.
        if (sessionId.isNullOrEmpty()) {
            callback?.onFailure(Throwable("Empty sessionRequest"))
            return
        }
        requestSessionVersions(
            SessionBaseInfoRequest(listOf(sessionRequest)),
            SessionVersionCallback(sessionId, callback)
        )
    }

    fun requestSessionInfo(
        sessionId: String,
        imSessionType: Int,
        needNotify: Boolean,
        onLoaded: ((HSessionBaseInfo?) -> Unit)? = null,
        onError: ((Throwable?) -> Unit)? = null
    ) {
        // add returns false when the id is already pending; the call then returns without invoking
        // onLoaded or onError.
        if (!pendingSessionIds.add(sessionId)) {
            return
        }

        querySessionInfo(
            SessionRquest(sessionId, imSessionType),
            object : ValueCallback2<HSessionBaseInfo?> {
                override fun onSuccess(baseInfo: HSessionBaseInfo?) {
                    // A null result, meaning the server list had no entry for this id, skips the
                    // cache and the database but still clears the pending id and calls onLoaded
                    // with null.
                    baseInfo?.let {
                        sessionInfoMap[sessionId] = it
                        updateDbSession(sessionId, it, needNotify)
                    }
                    pendingSessionIds.remove(sessionId)
                    onLoaded?.invoke(baseInfo)
                }

                override fun onFailure(e: Throwable?) {
                    pendingSessionIds.remove(sessionId)
                    onError?.invoke(e)
                }
            })
    }

    fun updateDbSession(sessionId: String, sessionInfo: HSessionBaseInfo, needNotify: Boolean) {
        Threads.instance.createScope().launch {
            // Runs only if the session is already stored; an unknown id changes nothing and logs
            // nothing.
            IMManager.sessionControl.findBySessionId(sessionId)?.run {
                this.imSessionInfo = sessionInfo
                IMManager.sessionControl.update(this)

                if (needNotify) {
                    // Listeners are told only when the registered handler is a SessionManager, the
                    // alias of SessionHandler.
                    ListenerHolder.instance.session?.sessionHandler.let {
                        if (it is SessionManager) {
                            it.notifySessionAdded(HMSession(this))
                        }
                    }
                }
                HermesLogger.info(logTag, "updateDbSession sessionId=$sessionId name=${sessionInfo.name} version=${sessionInfo.version}  ")
            }
        }
    }

    fun queryCurrentSessionInfo() {
        val accId = UserManager.instance.accId
        // The current account's own info is requested with session type 0.
        querySessionInfo(SessionRquest(accId, 0), SessionInfoCallback(accId))
    }

    /**
     * Narrows the list that the versions request returns down to the single entry for one session
     * id.
     */
    class SessionVersionCallback(private val sessionId: String, private val callback: ValueCallback2<HSessionBaseInfo?>?) :

        ValueCallback2<List<SessionVersionInfo>?> {
        override fun onSuccess(t: List<SessionVersionInfo>?) {
            handleVersionList(t)
        }

        override fun onFailure(e: Throwable?) {
            callback?.onFailure(e)
        }

        private fun handleVersionList(t: List<SessionVersionInfo>?) {
            // Takes the first entry whose sessionId matches and converts it; if none matches, the
            // caller gets onSuccess(null).
            callback?.onSuccess(t?.find { it?.sessionId == sessionId }?.toSessionBaseInfo())
        }
    }

    /**
     * Declared inner so that it can write the outer map and cachedSessionInfo.
     */
    inner class SessionInfoCallback(private val accId: String) : ValueCallback2<HSessionBaseInfo?> {
        override fun onSuccess(t: HSessionBaseInfo?) {
            handleSessionInfo(t)
        }

        override fun onFailure(e: Throwable?) {

        }

        /**
         * A null result changes nothing; otherwise the info is cached under the account id and
         * handed to the session handler on a background scope.
         */
        private fun handleSessionInfo(t: HSessionBaseInfo?) {
            if (t != null) {
                sessionInfoMap[UserManager.instance.accId] = t
                cachedSessionInfo = t

                (ListenerHolder.instance.session?.sessionHandler as? SessionManager)?.also { sm ->
                    Threads.instance.createScope().launch {
                        sm.updateSessionInfos(mapOf(Pair(accId, t)))
                    }
                }
            }
        }
    }
}
