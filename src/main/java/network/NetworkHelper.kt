/*
 * Process-wide singleton for network settings: an optional ConnectivityManager set through
 * setConnectivity, an enabled flag, and two listener lambdas stored so other code can fetch them.
 * isNetworkConnected answers false until a manager is supplied. setEnabled records the flag and
 * then pushes an app-state packet carrying the inverted flag over both tunnel connections.
 */
package network

import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.bx.calmelor.trace.core.AppMethodBeat
import kotlin.Triple
import media.tunnel.TunnelManager as MediaTunnelManager
import mercury.packet.PacketFactory
import tunnel.TunnelManager

object NetworkHelper {

  private var callback: ((Int, String) -> Unit)? = null

  private var tripleCallback: ((Int, ArrayList<Triple<Long, String, Throwable>>) -> Unit)? = null

  private var connectivity: ConnectivityManager? = null

  private var enabled: Boolean = false

  fun getTripleCallback(): ((Int, ArrayList<Triple<Long, String, Throwable>>) -> Unit)? {
    return tripleCallback
  }

  fun getCallback(): ((Int, String) -> Unit)? {
    return callback
  }

  /**
   * Maps 0, 1 and 2 to fixed names; any other value, for example 5, yields "unknown".
   */
  fun getRoomTypeName(roomType: Int) =
      when (roomType) {
        0 -> "main"
        1 -> "white_board"
        2 -> "chat_room"
        else -> "unknown"
      }

  fun isEnabled() = enabled

  fun isNetworkConnected(): Boolean {
    AppMethodBeat.i(12853)
    var isConnected = false
    // Checks every network without stopping at the first match; a null manager or a null info
    // array leaves the result false.
    connectivity?.allNetworkInfo?.forEach {
      if (it.state == NetworkInfo.State.CONNECTED) {
        isConnected = true
      }
    }
    AppMethodBeat.o(12853)
    return isConnected
  }

  fun setEnabled(state: Boolean) {
    AppMethodBeat.i(12848)
    this.enabled = state

    // The packet is built from !state, so setEnabled(true) sends false; if the socket client or
    // the tunnel is null, that send is skipped silently.
    TunnelManager.instance.socketClient?.sendMessage(PacketFactory.buildAppStatePush(!state))

    MediaTunnelManager.tunnel?.sendMessage(PacketFactory.buildAppStatePush(!state))
    AppMethodBeat.o(12848)
  }

  fun setConnectivity(connectivity: ConnectivityManager?) {
    this.connectivity = connectivity
  }

  fun setTripleCallback(callback: ((Int, ArrayList<Triple<Long, String, Throwable>>) -> Unit)?) {
    this.tripleCallback = callback
  }

  fun setCallback(callback: ((Int, String) -> Unit)?) {
    this.callback = callback
  }
}
