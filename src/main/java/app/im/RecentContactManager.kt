/*
 * Maps ImSessionService onto the RecentContactService that HermesSdk supplies, turning its
 * (success, value, errMsg) lambdas into SendCallback calls. Most failures are wrapped in a
 * Throwable whose text is "ErrCode:" plus errMsg. queryContacts is the exception: it parses errMsg
 * as an Int instead. getAllRecentContacts only stores a listener, and notifyRecentUpdate later
 * feeds each pushed contact to it.
 */
package app.im

import com.velvatra.imservice.constant.SessionTypeEnum
import com.velvatra.imservice.model.ContactResult
import com.velvatra.imservice.sdk.RecentContact
import app.im.api.ImSessionService
import app.im.session2.RecentContactService
import app.im2.SendCallback
import app.sdk2.HermesSdk

class RecentContactManager : ImSessionService {
    /**
     * Holds a single listener; each call to getAllRecentContacts replaces it, and passing null
     * clears it.
     */
    private var listener: SendCallback<RecentContact>? = null

    override fun getRecentContact(sessionId: String, callback: SendCallback<RecentContact>?) {
        HermesSdk.getService(RecentContactService::class.java)
            .queryRecentContact(sessionId) { success, recentContact, errMsg ->
                if (success) {
                    callback?.onSuccess(recentContact)
                } else {
                    // A null errMsg is rendered as "ErrCode:null" by string interpolation.
                    callback?.onException(Throwable("ErrCode:$errMsg"))
                }
            }
    }

    override fun queryContacts(
        anchor: String?,
        sessionType: Int,
        limit: Int,
        callback: SendCallback<ContactResult>?
    ) {
        // The anchor is ignored, and the whole result comes back as one page: end is true and
        // anchor is empty.
        HermesSdk.getService(RecentContactService::class.java)
            .queryRecentContacts(sessionType, limit) { success, recentContacts, errMsg ->
                if (success) {
                    val contactResult = ContactResult()
                    contactResult.end = true
                    // If the service returns a null list, the result list is null rather than
                    // empty.
                    contactResult.list = recentContacts?.let {
                        val arrays = ArrayList<RecentContact>()
                        for (item in it) {
                            // Keeps only contacts of the requested type. For example, with
                            // sessionType 1 and items of types 1, 2, 1, two items are kept.
                            if (item.contactSetType == sessionType) {
                                arrays.add(item)
                            }
                        }
                        arrays
                    }
                    contactResult.anchor = ""
                    callback?.onSuccess(contactResult)
                } else {
                    // An errMsg of "404" gives onFailed(404), and a null errMsg gives -1. Text
                    // that is not a number makes toInt throw NumberFormatException.
                    callback?.onFailed(errMsg?.toInt() ?: -1)
                }
            }
    }

    override fun getAllRecentContacts(listener: SendCallback<RecentContact>?) {
        this.listener = listener;
    }

    override fun deleteSession(
        sessionId: String,
        imSessionType: SessionTypeEnum,
        callback: SendCallback<Boolean>?
    ) {
        HermesSdk.getService(RecentContactService::class.java)
            .deleteSession(sessionId, true, imSessionType) { success, errMsg ->
                if (success) {
                    callback?.onSuccess(true)
                } else {
                    callback?.onException(Throwable("ErrCode:$errMsg"))
                }
            }
    }

    override fun setSessionTop(
        sessionId: String,
        imSessionType: SessionTypeEnum,
        callback: SendCallback<Boolean>?
    ) {
        // Sends the same request as deleteSession, except that the second argument is false.
        HermesSdk.getService(RecentContactService::class.java)
            .deleteSession(sessionId, false, imSessionType) { success, errMsg ->
                if (success) {
                    callback?.onSuccess(true)
                } else {
                    callback?.onException(Throwable("ErrCode:$errMsg"))
                }
            }
    }

    override fun setSessionMuted(
        sessionId: String,
        imSessionType: Int,
        callback: SendCallback<Boolean>?
    ) {
        HermesSdk.getService(RecentContactService::class.java)
            .markSessionRead(sessionId, imSessionType) { success, errMsg ->
                if (success) {
                    callback?.onSuccess(true)
                } else {
                    callback?.onException(Throwable("ErrCode:$errMsg"))
                }
            }
    }

    /**
     * Synchronized on this instance, so concurrent updates reach the listener one at a time.
     */
    @Synchronized
    fun notifyRecentUpdate(recentContact: RecentContact) {
        listener?.onSuccess(recentContact)
    }
}
