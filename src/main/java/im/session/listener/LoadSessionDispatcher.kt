/*
 * Relays session load results to the wrapped callback, posting them to the given looper's thread,
 * or calling inline when the looper is null.
 */
package im.session.listener

import android.os.Handler
import android.os.Looper
import com.velvatra.imservice.sdk.RecentContact

/**
 * load session回调
 */
class LoadSessionDispatcher(val listener: LoadSessionCallback, lopper: Looper?) : LoadSessionCallback {
    var handler: Handler? = null

    init {
        handler = if (lopper != null) Handler(lopper) else null
    }

    override fun onLoadSessionCallback(flag: Boolean, list: List<RecentContact>?, extra: String?) {
        handler?.post(object : Runnable {
            override fun run() {
                // The list is passed as is, so the listener shares the caller's list object.
                listener.onLoadSessionCallback(flag, list, extra)
            }
        })
                ?: kotlin.run { listener.onLoadSessionCallback(flag, list, extra) }
    }
}
