/*
 * Sets up and tears down the messaging SDK as one process-wide singleton. init stores the config
 * and content listener and wires the user manager, message evaluator, NIM account manager,
 * notification listener and client-id sync. release clears the evaluator, logs NIM out and
 * detaches the listener. login and logout go through UserManager. Each method pairs
 * AppMethodBeat.i and AppMethodBeat.o with one id, on every return path.
 */
package app.sdk2

import android.content.Context
import account.AccountInfo
import account.UserManager
import app.chat.session.GlobalMessageObserver
import app.chat.session.MessageEvaluator
import app.hub.ListenerHolder
import app.im.session2.MessageModule
import app.im.session2.MessageSendCallback
import app.im.session2.RecentContactService
import app.im.session2.SessionInfoProvider
import app.log2.HermesLogger
import app.notification2.HelpFindSessionHandler
import app.notification2.NotificationDispatcher
import app.sdk.AppConfig
import app.send.DefaultMessageModule
import app.send.MercurySenderImpl
import app.send.MessageService
import app.send.RecentContactManager
import chat.bridge.NimAccountManager
import im.attachment.MsgAttachmentFactory
import im.attachment.MsgContentProvider
import im.clientid.MsgClientIdManager
import im.clientid.TimeSync
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.hermes.sdk.parser.MsgAttachmentParser

object HermesSdk {
    // Callers reach this object as HermesSdk.instance.
    val instance: HermesSdk get() = this


    /**
     * Created on first access and then kept, so init's addListener and release's removeListener
     * act on the same handler; calling release before init creates it only to remove it.
     */
    private val cacheStore: HelpFindSessionHandler by lazy {
        HelpFindSessionHandler()
    }

    val accountManager = MercurySenderImpl()
    val sessionService = RecentContactManager()
    val messageService = MessageService()
    val appService = DefaultMessageModule()

    /**
     * config and listener stay null until init; loginTime stays null until login, and neither
     * logout nor release resets it.
     */
    var config: AppConfig? = null
    var loginTime: Long? = null
    var listener: MsgContentProvider? = null

    /**
     * Overwrites the single listener slot on ListenerHolder.instance, so a later call replaces the
     * earlier holder, and passing null stores null.
     */
    internal fun registerPlugin(holder: SessionInfoProvider?) {
        AppMethodBeat.i(16909);
        ListenerHolder.instance.listener = holder
        AppMethodBeat.o(16909);
    }

    fun release() {
        AppMethodBeat.i(16917);
        GlobalMessageObserver.instance.setMessageEvaluator(null)
        UserManager.instance.noOp()
        NimAccountManager.instance.logout()
        NotificationDispatcher.instance.removeListener(cacheStore)
        AppMethodBeat.o(16917);
    }


   /**
    * Compares clazz by exact equality with four keys, so a subclass or another interface the
    * services implement falls through to clazz.newInstance(). That path returns a new, unshared
    * object on every call and throws for interfaces or types without an accessible no-arg
    * constructor. For example, getService(MessageSendCallback::class.java) returns the shared
    * accountManager.
    */
   fun <T> getService(clazz: Class<T>): T {
        AppMethodBeat.i(16918);
        if (clazz == MessageSendCallback::class.java) {
            AppMethodBeat.o(16918);
            return accountManager as T
        } else if (clazz == RecentContactService::class.java) {
            AppMethodBeat.o(16918);
            return sessionService as T
        } else if (clazz == MessageService::class.java) {
            AppMethodBeat.o(16918);
            return messageService as T
        } else if (clazz == MessageModule::class.java) {
            AppMethodBeat.o(16918);
            return appService as T
        }
        var instance = clazz.newInstance()
        AppMethodBeat.o(16918);
        return instance
    }

    /**
     * UserManager gets the application context, while NimAccountManager gets the context as
     * passed; a null evaluator leaves the global observer with none.
     */
    fun init(context: Context, config: AppConfig, listener: MsgContentProvider?, evaluator: MessageEvaluator?) {
        AppMethodBeat.i(16906);
        this.config = config
        this.listener = listener
        UserManager.instance.init(context.applicationContext)
        GlobalMessageObserver.instance.setMessageEvaluator(evaluator)
        NimAccountManager.instance.initSdk(context)
        NotificationDispatcher.instance.addListener(cacheStore)
        MsgClientIdManager.instance.startSync()
        AppMethodBeat.o(16906);
    }

    /**
     * 登录
     */
    fun login(accountInfo: AccountInfo) {
        AppMethodBeat.i(16913);
        // Inside with, accId refers to UserManager.instance. loginTime is taken after
        // UserManager.login returns, and the log records whether TimeSync was calibrated at that
        // moment.
        with(UserManager.instance) {
            this.login(accountInfo)
            loginTime = TimeSync.instance.currentTime
            val isTimeSynced = TimeSync.instance.isSynced()
            HermesLogger.info("HermesSDK", "hermes login hasCalibrated=${isTimeSynced} loginTime=${loginTime} accId=${this.accId}")
        }
        AppMethodBeat.o(16913);
    }

    /**
     * 登出
     */
    fun logout() {
        // Only UserManager is logged out; the NIM session, evaluator and notification listener
        // stay in place until release.
        AppMethodBeat.i(16914);
        UserManager.instance.logout()
        AppMethodBeat.o(16914);
    }

    /**
     * Parse IM extension msg
     */
    fun registerAttachmentParser(parser: MsgAttachmentParser) {
        AppMethodBeat.i(16910);
        // The shared MsgAttachmentFactory holds the parser until unregisterAttachmentParser is
        // given that same parser.
        with(MsgAttachmentFactory.instance) {
            this.registerParser(parser)
        }
        AppMethodBeat.o(16910);
    }

    fun unregisterAttachmentParser(parser: MsgAttachmentParser) {
        AppMethodBeat.i(16911);
        with(MsgAttachmentFactory.instance) {
            this.unregisterParser(parser)
        }
        AppMethodBeat.o(16911);
    }
}
