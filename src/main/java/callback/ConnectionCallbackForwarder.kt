/*
 * Passes connection results straight through to callback; assigning null to the field silences
 * both onError and onSuccess.
 */
package callback

import app.plugin.PluginListener
import com.bx.calmelor.trace.core.AppMethodBeat

class ConnectionCallbackForwarder(var callback: PluginListener?): PluginListener {

  override fun onError(code: Int, reason: String?) {
    AppMethodBeat.i(7919)
    callback?.onError(code, reason)
    AppMethodBeat.o(7919)
  }

  override fun onSuccess() {
    AppMethodBeat.i(7918)
    callback?.onSuccess()
    AppMethodBeat.o(7918)
  }

}
