/*
 * Wraps a RecentContactListener so each session event reaches it on the given looper's thread, or
 * inline on the calling thread when no looper is given. Update and remove events are first cast to
 * HMSession and forwarded only when their session info exists. Their ext string is then parsed
 * into extInfo, either as an extClass object through Gson or as the raw string when extClass is
 * null.
 */
package im.session.listener

import android.os.Handler
import android.os.Looper
import app.im.session2.RecentContactListener
import com.google.gson.Gson
import com.velvatra.hermes.adapter.entity.HMSession
import com.velvatra.imservice.sdk.RecentContact

/**
 * 收敛handler对外定义好的一些回调
 */
class SessionEventDispatcher(val listener: RecentContactListener, lopper: Looper?, val extClass: Class<*>? = null) : RecentContactListener {
    /**
     * Set once in init; when it is null, every method calls the listener synchronously.
     */
    var handler: Handler? = null

    init {
        handler = if (lopper != null) Handler(lopper) else null
    }

    override fun onRecentContactAdded(session: RecentContact) {
        // post returns a non-null Boolean, so the elvis fallback runs only when handler is null; a
        // post that returns false is not retried inline.
        handler?.post(object : Runnable {
            override fun run() {
                listener.onRecentContactAdded(session)
            }
        })
                ?: kotlin.run { listener.onRecentContactAdded(session) }
    }

    override fun onRecentContactsLoaded(flag: Boolean, list: List<RecentContact>?, extra: String?) {
        handler?.post(object : Runnable {
            override fun run() {
                listener.onRecentContactsLoaded(flag, list, extra)
            }
        })
                ?: kotlin.run { listener.onRecentContactsLoaded(flag, list, extra) }
    }

    override fun onRecentContactUpdated(session: RecentContact) {
        // A RecentContact that is not an HMSession throws ClassCastException here.
        val hmSession = session as HMSession
        // 只有存在会话基础信息时才解析扩展信息并回调
        hmSession.session.imSessionInfo?.let {
            // extInfo is assigned on the calling thread before posting, so the listener sees the
            // parsed value.
            hmSession.extInfo = parseExt(it.ext)
            handler?.post(object : Runnable {
                override fun run() {
                    listener.onRecentContactUpdated(hmSession)
                }
            })
                    ?: kotlin.run { listener.onRecentContactUpdated(hmSession) }
        }
    }

    override fun onRecentContactRefreshed(session: RecentContact) {
        handler?.post(object : Runnable {
            override fun run() {
                listener.onRecentContactRefreshed(session)
            }
        })
                ?: kotlin.run { listener.onRecentContactRefreshed(session) }
    }

    override fun onRecentContactTopChanged(sessionInfo: RecentContact) {
        handler?.post(object : Runnable {
            override fun run() {
                listener.onRecentContactTopChanged(sessionInfo)
            }
        })
                ?: kotlin.run { listener.onRecentContactTopChanged(sessionInfo) }
    }

    override fun onRecentContactRemoved(sessionInfo: RecentContact) {
        val hmSession = sessionInfo as HMSession
        // 只有存在会话基础信息时才解析扩展信息并回调
        hmSession.session.imSessionInfo?.let {
            hmSession.extInfo = parseExt(it.ext)
            handler?.post(object : Runnable {
                override fun run() {
                    // sessionInfo is the same object as hmSession, so it carries the parsed
                    // extInfo.
                    listener.onRecentContactRemoved(sessionInfo)
                }
            })
                    ?: run { listener.onRecentContactRemoved(sessionInfo) }
        }
    }

    override fun onSessionDeleted(sessionId: String) {
        handler?.post(object : Runnable {
            override fun run() {
                listener.onSessionDeleted(sessionId)
            }
        })
                ?: kotlin.run { listener.onSessionDeleted(sessionId) }
    }

    private fun parseExt(ext: String?): Any? {
        // With extClass null, an ext of "{}" comes back as that string; otherwise Gson builds an
        // extClass instance, and a null ext yields null.
        return if (extClass != null) Gson().fromJson(ext, extClass) else ext
    }
}
