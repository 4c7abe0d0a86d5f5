/*
 * Logging helper under the tag SonaRoom. logError and logException write to Logcat only when the
 * trace flag, read once from DebugService at init, is on. reportError also always passes non-empty
 * messages to LogWriter with the argument 3.
 */
package log

import android.util.Log
import logan.LoganManager as LogWriter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.debugservice.DebugService

object SonaLog {

    private var debugEnabled: Boolean = false

    init {
        AppMethodBeat.i(10801)
        debugEnabled = DebugService.getInstance().isTraceEnabled
        AppMethodBeat.o(10801)
    }

    @JvmStatic
    fun reportError(message: String?) {
        AppMethodBeat.i(10798)

        // Null or empty messages are dropped before they reach either sink.
        if (message == null || message.isEmpty()) {
            AppMethodBeat.o(10798)
            return
        }

        logError(message)
        LogWriter.write(message, 3)
        AppMethodBeat.o(10798)
    }

    @JvmStatic
    fun logError(message: String?) {
        AppMethodBeat.i(10795)
        if (debugEnabled) {
            Log.e("SonaRoom", message ?: "")
        }
        AppMethodBeat.o(10795)
    }

    @JvmStatic
    fun logException(message: String?, e: Throwable?) {
        AppMethodBeat.i(10796)
        if (debugEnabled) {
            Log.e("SonaRoom", message ?: "", e)
        }
        AppMethodBeat.o(10796)
    }
}
