/*
 * Relays onError and onSuccess to the replaceable callback field; while it is null, both calls do
 * nothing.
 */
package callback

import app.plugin.PluginListener
import com.bx.calmelor.trace.core.AppMethodBeat

class CallbackForwarder(var callback: PluginListener?) : PluginListener {

  override fun onError(code: Int, reason: String?) {
    AppMethodBeat.i(8037)
    callback?.onError(code, reason)
    AppMethodBeat.o(8037)
  }

  override fun onSuccess() {
    AppMethodBeat.i(8035)
    callback?.onSuccess()
    AppMethodBeat.o(8035)
  }

}
