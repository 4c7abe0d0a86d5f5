/*
 * Requests message configuration and marks the sessions it lists as top by setting their stored
 * status to 1. The response is reduced to the non-null session ids in topSessionIds, and the
 * database update runs on a coroutine from Threads rather than inside the callback. cancel only
 * sets a flag that the success callback checks first, so a response that arrives later is
 * discarded, although the request itself is still sent.
 */
package im.session

import app.session2.SessionApi
import callback2.KeyedCallback
import com.velvatra.hermes.channel.repository.model.MsgConfig
import com.velvatra.hermes.channel.repository.model.MsgConfigRequest
import im.control.IMManager
import kotlinx.coroutines.launch
import threading.Threads

class TopSessionFetcher(sessionCenter: SessionCenter) {

    private var cancelled: Boolean = false

    fun cancel() {
        this.cancelled = true
    }

    fun isCancelled(): Boolean {
        return cancelled
    }

    fun fetchTopSessions() {
        SessionApi.getMsgConfig(MsgConfigRequest(1), object : KeyedCallback<MsgConfigRequest, MsgConfig> {
            override fun onSuccess(request: MsgConfigRequest, response: MsgConfig) {
                if (this@TopSessionFetcher.isCancelled()) {
                    return
                }
                val list = ArrayList<String>()
                val topSessionIds = response.topSessionIds
                if (topSessionIds != null) {
                    for (topSession in topSessionIds) {
                        val sessionId = topSession.sessionId
                        if (sessionId != null) {
                            list.add(sessionId)
                        }
                    }
                }
                // If there are no ids, no coroutine is launched and nothing is written.
                if (list.isEmpty()) {
                    return
                }
                Threads.createScope().launch {
                    IMManager.sessionControl.updateStatusByIds(list, 1)
                }
            }

            override fun onFailure(request: MsgConfigRequest, throwable: Throwable?) {
                // failures are ignored
            }
        })
    }
}
