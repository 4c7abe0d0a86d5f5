/*
 * Passes onFailed and onSuccess(roomId) through to the replaceable RoomCallback; a null callback
 * turns both into no-ops.
 */
package callback

import com.bx.calmelor.trace.core.AppMethodBeat
import room.model.RoomCallback

class RoomCallbackForwarder(var callback: RoomCallback?) : RoomCallback {

  override fun onFailed(code: Int, reason: String?) {
    AppMethodBeat.i(8074)
    callback?.onFailed(code, reason)
    AppMethodBeat.o(8074)
  }

  override fun onSuccess(roomId: String) {
    AppMethodBeat.i(8072)
    callback?.onSuccess(roomId)
    AppMethodBeat.o(8072)
  }

}
