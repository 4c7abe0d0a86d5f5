/*
 * Holds the current account and tells registered observers about login and logout. Observers are
 * kept in a lock-guarded list with no duplicates.
 */
package account2

import app.sdk2.HermesSdk

/**
 * 账号管理中心
 */
object AccountManager {
    // Callers reach this object as AccountManager.instance.
    val instance: AccountManager get() = this


    private val observers = mutableListOf<AccountObserver>()
    var accountInfo: AccountInfo? = null

    interface AccountObserver {
        fun onAccountChanged(accountInfo: AccountInfo?, accountState: AccountState)
    }

    /**
     * Loops over a snapshot copy, so an observer that adds or removes observers inside its
     * callback cannot disturb the loop. All callbacks run while holding the observers lock.
     */
    private fun notifyObservers(accountInfo: AccountInfo?, state: AccountState) {
        synchronized(observers) {
            observers.toList().forEach {
                it.onAccountChanged(accountInfo, state)
            }
        }
    }

    fun getChannelId(): String {
        // Falls back to a fixed string when the SDK config or its appId is null.
        return HermesSdk.instance.config?.appId ?: "10"
    }

    fun login(iAccountInfo: AccountInfo) {
        accountInfo = iAccountInfo
        notifyObservers(iAccountInfo, LoggedIn)
    }

    fun logout() {
        // Observers receive the outgoing account before it is cleared.
        notifyObservers(accountInfo, LoggedOut)
        accountInfo = null
    }

    fun addObserver(observer: AccountObserver) {
        synchronized(observers) {
            if (!observers.contains(observer)) {
                observers.add(observer)
            }
        }
    }

    fun removeObserver(observer: AccountObserver) {
        synchronized(observers) {
            val index = observers.indexOf(observer)
            if (index != -1) {
                observers.removeAt(index)
            }
        }
    }
}
