/*
 * Implements IIMService on top of the HermesSdk singleton and is registered under a router path.
 * login builds an AccountInfo, signs in through the SDK, and then registers a recent-contact
 * listener that pushes each changed contact to contactManager. release removes that same listener
 * and then logs out. The getters hand out managers that are created lazily on first use, plus the
 * ImLoginManager object.
 */
package com.velvatra.nimlib.hm

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.velvatra.imservice.IIMService
import com.velvatra.imservice.sdk.RecentContact
import account.AccountInfo
import app.sdk2.HermesSdk
import app.im.ImLoginManager
import app.im.MessageFactory
import app.im.MessageSender
import app.im.RecentContactManager
import app.im.UserInfoManager
import app.im.api.ImMessageSender
import app.im.api.ImSessionService
import app.im.api.ImStatusListener
import app.im2.MessageFactory as ImMessageFactory
import app.im.session2.RecentContactListener
import app.im.session2.RecentContactService
import app.log2.HermesLogger

@Route(path = "/hm/service")
class HMServiceImpl : IIMService {
    /**
     * Created on the first getSessionService call and reused after that.
     */
    private val msgBuilder: MessageFactory by lazy { MessageFactory() }
    /**
     * Internal and lazy, so code in this module shares the same instance that the listener
     * notifies.
     */
    internal val contactManager: RecentContactManager by lazy { RecentContactManager() }
    internal val msgManager: MessageSender by lazy { MessageSender() }
    internal val userInfoManager: UserInfoManager by lazy { UserInfoManager() }

    // Forwards every recent-contact change to the contact manager.
    private val listener by lazy {
        object : RecentContactListener {
            /**
             * A null list notifies nothing. isSuccess and message are ignored, so the entries of a
             * failed load would still be pushed.
             */
            override fun onRecentContactsLoaded(isSuccess: Boolean, list: List<RecentContact>?, message: String?) {
                list?.forEach {
                    contactManager.notifyRecentUpdate(it)
                }
            }

            override fun onRecentContactAdded(contact: RecentContact) {
                contactManager.notifyRecentUpdate(contact)
            }

            override fun onRecentContactRefreshed(contact: RecentContact) {
                contactManager.notifyRecentUpdate(contact)
            }

            override fun onRecentContactTopChanged(contact: RecentContact) {
                contactManager.notifyRecentUpdate(contact)
            }

            override fun onRecentContactUpdated(contact: RecentContact) {
                contactManager.notifyRecentUpdate(contact)
            }

            override fun onRecentContactRemoved(contact: RecentContact) {
                contactManager.notifyRecentUpdate(contact)
            }

            /**
             * Session deletion is the only callback that is not forwarded to contactManager.
             */
            override fun onSessionDeleted(sessionId: String) {
            }
        }
    }

    override fun release() {
        val serviceManager = HermesSdk
        // The lazy delegate yields the same listener object that login registered, so this removal
        // matches it. Removing it before logout keeps callbacks from reaching contactManager after
        // the session ends.
        serviceManager.getService(RecentContactService::class.java).removeRecentContactListener(listener)
        serviceManager.logout()
    }

    override fun getContacts(): ImMessageSender {
        return msgManager
    }

    override fun getSessionService(): ImMessageFactory {
        return msgBuilder
    }

    override fun getMsgService(): ImStatusListener {
        // Returns the ImLoginManager object itself rather than a field of this class.
        return ImLoginManager
    }

    override fun getTeamService(): ImSessionService {
        return contactManager
    }

    /**
     * Only logs. The SDK is not touched until login.
     */
    override fun init(context: Context?) {
        HermesLogger.info("IIMService", "HMServiceImpl init")
    }

    override fun login(uid: String, accId: String, accessToken: String?, ext: String?) {
        val account = AccountInfo(uid, accId, accessToken, ext)
        val instance = HermesSdk
        instance.login(account)
        // Registration follows login. Calling login again registers the same listener object
        // again.
        instance.getService(RecentContactService::class.java).registerDataChangeListener(listener)
    }
}
