/*
 * Holds one received Mercury message: session, message type, raw payload bytes and ack flag.
 */
package app.mercury

import com.velvatra.sona.component.connection.mercury.MCMessageType

data class MCMessage(
    val sessionId: String,
    val messageType: MCMessageType,
    val message: ByteArray,
    val isAck: Boolean
)
