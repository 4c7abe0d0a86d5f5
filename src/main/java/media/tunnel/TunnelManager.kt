/*
 * Keeps at most one SocketManager tunnel, along with a connecting flag and a status, and only this
 * object can assign tunnel. disconnect clears the flag, sets status back to IDLE, releases the
 * tunnel and drops the reference.
 */
package media.tunnel

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.mercury.library.tunnel.model.TunnelStatus
import java.util.concurrent.atomic.AtomicBoolean
import mercury.socket.SocketManager

object TunnelManager {

    var tunnel: SocketManager? = null
        private set

    val connecting = AtomicBoolean(false)

    private var status: TunnelStatus = TunnelStatus.IDLE

    fun disconnect() {
        AppMethodBeat.i(14503);
        connecting.getAndSet(false)
        status = TunnelStatus.IDLE
        tunnel?.release(true)
        tunnel = null
        AppMethodBeat.o(14503);
    }

    override fun toString(): String {
        AppMethodBeat.i(14504);
        val tag = super.toString()
        // This keeps the text after the last dot, so "media.tunnel.TunnelManager@1a2b" gives
        // "TunnelManager@1a2b". With no dot, lastIndexOf gives -1, index becomes 0 and the whole
        // string is kept.
        val index = tag.lastIndexOf(".") + 1
        val shortTag = tag.substring(index)
        AppMethodBeat.o(14504);
        return shortTag
    }
}
