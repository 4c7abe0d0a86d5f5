/*
 * Reports the device's supported ABIs. It returns null below Lollipop or when reading them throws.
 */
package app.util4

import android.os.Build
import com.bx.calmelor.trace.core.AppMethodBeat

class AbiHelper {
    companion object {
        @JvmStatic
        fun getSupportedAbis(): List<String>? {
            AppMethodBeat.i(4615);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                AppMethodBeat.o(4615); // up-to API 20
                return null
            }
            try {
                // Null entries are removed from the array before it is returned.
                return Build.SUPPORTED_ABIS?.toList()?.filterNotNull()
            } catch (e: Throwable) {
                return null
            } finally {
                AppMethodBeat.o(4615);
            }
        }
    }
}
