/*
 * Closes every given Closeable, skipping nulls and swallowing any exception, so a failed close
 * never stops the rest from being attempted.
 */
package app.emoji

import com.bx.calmelor.trace.core.AppMethodBeat
import java.io.Closeable

object IoUtils {
    fun closeAll(vararg closeables: Closeable?) {
        AppMethodBeat.i(19981)
        for (c in closeables) {
            if (c != null) {
                try {
                    c.close()
                } catch (ignored: Exception) {
                }
            }
        }
        AppMethodBeat.o(19981)
    }
}
