/*
 * Forwards result callbacks unchanged to callback, which can be swapped or set to null at any time
 * to drop them.
 */
package callback

import app.plugin.PluginListener
import com.bx.calmelor.trace.core.AppMethodBeat

class ResultCallbackForwarder(var callback: PluginListener?): PluginListener {

  override fun onError(code: Int, reason: String?) {
    AppMethodBeat.i(8090)
    callback?.onError(code, reason)
    AppMethodBeat.o(8090)
  }

  override fun onSuccess() {
    AppMethodBeat.i(8089)
    callback?.onSuccess()
    AppMethodBeat.o(8089)
  }

}
