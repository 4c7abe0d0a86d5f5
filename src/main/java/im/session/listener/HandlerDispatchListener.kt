/*
 * Relays red-dot clear results to the wrapped callback, posting them to the given looper's thread,
 * or calling inline when the looper is null.
 */
package im.session.listener

import android.os.Handler
import android.os.Looper

/**
 * 清空小红点回调
 */
class HandlerDispatchListener(val listener: ClearRedDotCallback, lopper: Looper?) : ClearRedDotCallback {
    var handler: Handler? = null

    init {
        handler = if (lopper != null) Handler(lopper) else null
    }

    override fun onClearSessionRedDotCallback(isClear: Boolean, sessionIds: Array<out String>, extra: String?) {
        handler?.post(object : Runnable {
            override fun run() {
                // copyOf hands the listener its own array, isolated from later writes to the
                // caller's array.
                listener.onClearSessionRedDotCallback(isClear, sessionIds.copyOf(), extra)
            }
        })
                ?: kotlin.run { listener.onClearSessionRedDotCallback(isClear, sessionIds.copyOf(), extra) }
    }
}
