/*
 * Receives relay events and passes them on. Tunnel status changes and relay messages go straight
 * to MercuryChannel on the caller's thread. JSON notifications are parsed on the caller's thread,
 * then handed to NotificationHub on the main thread.
 */
package app.im.session

import android.os.Handler
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.velvatra.mercury.library.tunnel.model.TunnelStatus
import message.MercuryMessage
import app.message3.MercuryChannel
import app.notification.NotificationHub
import logging.Logger2

/**
 * 中继事件分发器。
 * Mercury 事件通知能力的接收端。
 */
object MercuryDispatcher {

    /**
     * Created on first use. Posting through it moves delivery of JSON notifications onto the main
     * looper.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * 转发隧道连接状态变更事件。
     */
    fun forwardStatus(it: TunnelStatus) {
        MercuryChannel.onTunnelStatusChanged(it)
    }

    /**
     * 转发中继消息事件。
     */
    fun forwardEvent(it: MercuryMessage) {
        MercuryChannel.dispatchMessage(it)
    }

    /**
     * 解析 JSON 格式的中继通知。
     */
    fun postJsonMessage(content: String) {
        try {
            val jsonBody = JSON.parseObject(content)
            mainHandler.post(JsonMessageTask(jsonBody))
        } catch (e: Exception) {
            // A parse failure is only logged. Nothing is posted, and the caller gets no signal.
            Logger2.e("MercurySupport", e.message)
        }
    }

    private class JsonMessageTask(private val jsonBody: JSONObject) :
        Runnable {
        override fun run() {
            // The type and data fields are read when the task runs on the main thread, not at
            // parse time.
            NotificationHub.dispatch(jsonBody.getString("type"), jsonBody.getString("data"))
        }
    }
}
