/*
 * Callback delivering a session load result, with extra defaulting to "0".
 */
package im.session.listener

import com.velvatra.imservice.sdk.RecentContact

/**
 * load session回调
 */
interface LoadSessionCallback {

    fun onLoadSessionCallback(flag: Boolean, list: List<RecentContact>?, extra: String? = "0")
}
