/*
 * Tracks one signed-in account at a time and connects the IM stack to it. init must run first: it
 * stores the context and sets GlobalMessageObserver as MessageCenter's listener, and without it
 * login throws. login clears any different earlier account, stores the new one, starts IMManager,
 * makes sure ListenerHolder has a SessionManager, registers the observer, starts the session store
 * and then passes the account to AccountManager. logout undoes this and removes the MessageCenter
 * listener. Only init sets that listener again.
 */
package account

import android.content.Context
import account2.AccountManager
import app.chat.session.GlobalMessageObserver
import app.hub.ListenerHolder
import app.log2.HermesLogger
import app.message3.ConnectionJobs
import im.control.IMManager
import im.message.MessageCenter
import java.util.concurrent.atomic.AtomicBoolean
import session.SessionManager
import kotlinx.coroutines.Job

object UserManager {
    // Callers reach this object as UserManager.instance.
    val instance: UserManager get() = this

    private var appContext: Context? = null
    private var currentAccount: AccountInfo? = null
    private var job: Job? = null

    private val loggedIn = AtomicBoolean(false)

    /**
     * The context is kept for every later login, because onAuthLoggedIn needs it to start
     * IMManager.
     */
    fun init(appContext: Context) {
        this.appContext = appContext
        MessageCenter.instance.setMessageListener(GlobalMessageObserver.instance)
    }

    /**
     * Returns an empty string when no account is signed in, both before any login and after
     * logout.
     */
    val accId: String get() {
        return currentAccount?.accid ?: ""
    }

    fun getAccessToken(): String {
        return currentAccount?.accessToken ?: ""
    }

    /**
     * 将账号ID和uid传给IMSDK关联用户
     */
    fun login(accountInfo: AccountInfo) {
        HermesLogger.info(
            "UserManager",
            "login ${accountInfo.accid} last=${currentAccount?.accid}"
        )
        // Data-class equality compares uid, accid, accessToken and ext. Logging in again with an
        // identical AccountInfo keeps the current session, but a change to any field, for example
        // a new token, first logs out and clears the old account.
        if (currentAccount != null && currentAccount != accountInfo) {
            AccountManager.instance.logout()
            clearAccount()
        }
        currentAccount = accountInfo
        // currentAccount is already set at this point. If onAuthLoggedIn throws,
        // AccountManager.login is never reached.
        onAuthLoggedIn(accountInfo!!)
        AccountManager.instance.login(accountInfo)
    }

    /**
     * Runs in this order: cancels work, resets connection jobs, logs out of AccountManager, tears
     * down the session, then removes the listener.
     */
    fun logout() {
        HermesLogger.info("UserManager", "hermes logout ")
        loggedIn.compareAndSet(true, false)
        cancelJob()
        ConnectionJobs.instance.reset()
        AccountManager.instance.logout()
        clearAccount()
        currentAccount = null
        MessageCenter.instance.setMessageListener(null)
    }

    private fun onAuthLoggedIn(account: AccountInfo) {
        appContext?.let {
            IMManager.init(it, account.accid, account.uid)
            //设置SessionManager
            val listenerHolder = ListenerHolder.instance
            // An existing SessionManager is reused, so a repeated login of the same account keeps
            // its session.
            if (listenerHolder.session == null) {
                val manager = SessionManager()
                listenerHolder.session = manager
            }
            //开始消息侦听
            GlobalMessageObserver.instance.register()
            val manager = listenerHolder.session
            // The store is started before it gets the session as its connection.
            val center = manager?.store;
            center?.start()
            center?.attachConnection(listenerHolder.session)
        } ?: let {
            HermesLogger.error("UserManager", "onAuthLoggedIn: appContext is null")
            throw Exception("Please call init first!")
        }
    }

    /**
     * 清除登录信息,退出IMChannel的用户绑定
     */
    private fun clearAccount() {
        //重置，停止消息处理
        currentAccount = null
        // Resets IMManager and the observer before closing the session, so no messages are handled
        // during teardown.
        IMManager.reset()
        GlobalMessageObserver.instance.reset()
        //清除session
        val listenerHolder = ListenerHolder.instance
        val manager = listenerHolder.session
        manager?.close()
        // The holder is cleared so the next onAuthLoggedIn creates a fresh SessionManager.
        listenerHolder.session = null
    }

    private fun cancelJob() {
        job?.cancel()
        job = null
    }

    fun noOp() {}
}
