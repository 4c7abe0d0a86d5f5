/*
 * Sends a report over the tunnel for messages whose remote extension asks for one. The report is a
 * small JSON body holding the message id, the current time and a fixed source of 1, sent as UTF-8
 * bytes.
 */
package app.im.session

import com.velvatra.imservice.IMessage
import ext.toJsonString
import tunnel.TunnelManager
import org.json.JSONObject
import util.MapStringReader
import java.nio.charset.StandardCharsets

object MessageReporter {

    private val reported = HashSet<String>()

    private fun prepareMessage(message: IMessage) {

    }

    fun reportMessage(message: IMessage, tag: String) {
        prepareMessage(message)
        sendReport(message.remoteExtension)
    }

    private fun sendReport(map: Map<String, Any?>?) {
        // Only a Boolean true under "report" triggers sending. A null map, a missing key or a
        // string "true" does nothing.
        if (map == null || map["report"] != true) return
        val reportObject = JSONObject()
        // A missing messageId is sent as an empty string rather than omitted.
        reportObject.put("clientMsgId", MapStringReader.getString(map as Map<String, Any>, "messageId") ?: "")
        reportObject.put("timestamp", System.currentTimeMillis())
        reportObject.put("source", 1)
        val canonicalJson = reportObject.toJsonString()
        val payloadBytes = canonicalJson?.toByteArray(StandardCharsets.UTF_8)
        if (payloadBytes != null) {
            TunnelManager.sendBodyRaw(payloadBytes)
        }
    }
}
