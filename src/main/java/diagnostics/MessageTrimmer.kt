/*
 * Trims an AccessMessage when the server version is at least 2 and the body is 2048 bytes or more.
 */
package diagnostics

import java.io.IOException
import mercury.socket.SocketManager
import protocol.AccessMessage

class MessageTrimmer {
    companion object {
        @Throws(IOException::class)
        fun trimIfLarge(accessMessage: AccessMessage, tunnel: SocketManager) {
            if (tunnel.serverVersion >= 2 && accessMessage.getBody().size >= 2 * 1024) {
                accessMessage.trim()
            }
        }
    }
}
