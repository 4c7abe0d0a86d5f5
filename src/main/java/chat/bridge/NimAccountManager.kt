/*
 * Ties the app's account state to the NIM SDK session. initSdk starts the SDK and registers a
 * single lazily created observer with AccountManager, plus NimManager's observers. After that, a
 * LoggedIn event logs the SDK in with the account id and token, and a LoggedOut event logs it out.
 * logout detaches both sets of observers. Account events arriving before initSdk do not reach the
 * SDK.
 */
package chat.bridge

import account2.AccountInfo
import account2.AccountManager
import account2.AccountState
import account2.LoggedIn
import account2.LoggedOut
import android.content.Context
import app.log2.HermesLogger
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.velvatra.hermes.channel.nim.NimManager

object NimAccountManager {
    // Callers reach this object as NimAccountManager.instance.
    val instance: NimAccountManager get() = this


    var statusListener: StatusListener? = null
        private set

    /**
     * Built lazily once, so initSdk's addObserver and logout's removeObserver receive the same
     * object.
     */
    private val observerLazy = lazy<AccountManager.AccountObserver> {
        object : AccountManager.AccountObserver {

            override fun onAccountChanged(info: AccountInfo?, status: AccountState) {
                when (status) {
                    is LoggedIn -> {
                        info?.let {
                            // The token is taken only when info is an account.AccountInfo.
                            // Otherwise login runs with a null token.
                            onAccountLogin(it.accId, (it as? account.AccountInfo)?.accessToken)
                        }
                    }

                    is LoggedOut -> {
                        onAccountLogout()
                    }

                    else -> {}
                }
            }


        }
    }

    val observer: AccountManager.AccountObserver by observerLazy

    /**
     * Order matters: the SDK is initialised before any observer can trigger a login.
     */
    fun initSdk(context: Context) {
        NIMClient.initSDK()
        AccountManager.instance.addObserver(observer)
        NimManager.instance.registerObservers()
    }

    // The NIM client logs in with the account and token of the Hermes login.
    fun onAccountLogin(accId: String, token: String?) {
        NIMClient.getService(AuthService::class.java).login(LoginInfo(accId, token))
    }

    fun onAccountLogout() {
        HermesLogger.info("NimSdk", "logout NIM")
        NIMClient.getService(AuthService::class.java).logout()
    }

    /**
     * Only stops listening; it doesn't end the NIM session. That happens in onAccountLogout.
     */
    fun logout() {
        AccountManager.instance.removeObserver(observer)
        NimManager.instance.unregisterObservers()
    }

}
