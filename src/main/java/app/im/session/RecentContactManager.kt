/*
 * Bridges the IM team service to the app's recent-contact and unread state. Queries and mutations
 * forward to the service, adapting its callbacks to Kotlin lambdas. syncRecentContacts posts each
 * P2P or Team contact to a main-thread handler. That handler notifies registered listeners and,
 * for P2P sessions, updates UnreadManager. Pinned state is read from UnreadManager, and
 * loadContacts refreshes it in bulk.
 */
package app.im.session

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.velvatra.imservice.IMService
import com.velvatra.imservice.constant.SessionTypeEnum
import com.velvatra.imservice.model.ContactResult
import com.velvatra.imservice.model.SessionInfo
import com.velvatra.imservice.sdk.RecentContact
import app.im2.SendCallback
import unread.UnreadManager
import java.util.concurrent.CopyOnWriteArrayList

object RecentContactManager {

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Message code 11 is the only one handled; messages with any other code are ignored.
            when (msg.what) {
                // 11 carries an updated RecentContact
                11 -> {
                    (msg.obj as? RecentContact)?.let { contact ->
                        listeners.forEach { it.onRecentContact(contact) }
                        // Only P2P contacts update unread state; Team contacts reach the listeners
                        // only.
                        if (contact.sessionType == SessionTypeEnum.P2P) {
                            UnreadManager.updateContact(contact)
                        }
                    }
                }
            }
        }
    }
    /**
     * The handler iterates this list on the main thread. Copy-on-write lets it be changed from
     * other threads while that iteration runs.
     */
    private val listeners = CopyOnWriteArrayList<RecentContactListener>()

    /**
     * onResult is called only on success. Failures and exceptions fall to BaseCallback's empty
     * handlers, so in those cases the caller is never called back.
     */
    fun queryRecentContact(sessionId: String, onResult: (RecentContact?) -> Unit) {
        IMService.getInstance().teamService.getRecentContact(sessionId, object : BaseCallback<RecentContact?>() {
            override fun onSuccess(recentContact: RecentContact?) {
                super.onSuccess(recentContact)
                onResult(recentContact)
            }
        })
    }

    /**
     * True only when UnreadManager reports a top value of exactly 1. For example, 0 or 2 both read
     * as not pinned.
     */
    fun isPinned(sessionId: String) = UnreadManager.getTop(sessionId) == 1

    fun setTop(sessionId: String, top: Int, onSuccess: (Boolean) -> Unit) {
        IMService.getInstance().teamService?.setSessionMuted(sessionId, top, object : SendCallback<Boolean?> {
            override fun onSuccess(result: Boolean?) {
            }

            override fun onFailed(error: Int) {

            }

            override fun onException(e: Throwable?) {

            }
        })
    }


    /**
     * Reads the session's no-disturb flag; a session that is not found reads as false.
     */
    fun queryStatus(sessionId: String, sessionType: SessionTypeEnum, onResult: (Boolean) -> Unit) {
        // teamService is null-checked here, so when it is absent onResult is never called.
        IMService.getInstance().teamService?.getRecentContact(sessionId, object : BaseCallback<RecentContact?>() {
            override fun onSuccess(params: RecentContact?) {
                super.onSuccess(params)
                onResult(params?.isNoDisturb == true)
            }

            override fun onFailed(code: Int) {
                super.onFailed(code)
                onResult(false)
            }

            override fun onException(exception: Throwable) {
                super.onException(exception)
                onResult(false)
            }
        })
    }


    /**
     * Every outcome reaches onResult exactly once: the service's own Boolean on success, and false
     * on failure or exception.
     */
    fun deleteSession(sessionId: String, sessionType: SessionTypeEnum, onResult: (Boolean) -> Unit) {
        val teamService = IMService.getInstance().teamService
        teamService.deleteSession(sessionId, sessionType, object : BaseCallback<Boolean>() {
            override fun onSuccess(result: Boolean) {
                super.onSuccess(result)
                onResult(result)
            }

            override fun onFailed(error: Int) {
                super.onFailed(error)
                onResult(false)
            }

            override fun onException(exception: Throwable) {
                super.onException(exception)
                onResult(false)
            }
        })
    }

    fun loadContacts() {
        // Requests a single batch with fixed arguments "", 0 and 400. Failures are ignored, and
        // only a non-null result updates UnreadManager.
        IMService.getInstance().teamService?.queryContacts("", 0, 400, object : SendCallback<ContactResult?> {
            override fun onSuccess(result: ContactResult?) {
                result?.let {
                    UnreadManager.updateContacts(it.list)
                }
            }

            override fun onFailed(error: Int) {}

            override fun onException(exception: Throwable) {}
        })
    }


    fun sendLocalMessage(sessionId: String, sessionTypeEnum: SessionTypeEnum) {
        // The message is built for the given session and type and stamped with the current time,
        // then stored through saveMessageToLocal.
        val session = IMService.getInstance().sessionService.createMessage(SessionInfo(sessionId), sessionTypeEnum, System.currentTimeMillis())
        IMService.getInstance().contacts.saveMessageToLocal(session, false, true, null)
    }

    fun syncRecentContacts() {
        IMService.getInstance().teamService.getAllRecentContacts(object : BaseCallback<RecentContact?>() {
            override fun onSuccess(result: RecentContact?) {
                super.onSuccess(result)
                // Null results and session types other than P2P and Team are dropped here.
                // Everything else goes to the handler as message 11, so listener work runs on the
                // main thread.
                if (result != null && (result.sessionType == SessionTypeEnum.P2P || result.sessionType == SessionTypeEnum.Team)) {
                    Message.obtain(handler, 11, result).sendToTarget()
                }
            }
        })
    }

}
