/*
 * Parses the string as an Int, returning defaultValue when it is null, empty or not a valid
 * number.
 */
package log

import com.bx.calmelor.trace.core.AppMethodBeat

fun String?.parseIntOrDefault(defaultValue: Int): Int {
    AppMethodBeat.i(10769)
    var result: Int = defaultValue
    try {
        if (this != null) {
            if (this.length > 0) {
                result = this.toInt()
            }
        }
    } catch (e: Exception) {
    }
    AppMethodBeat.o(10769)
    return result
}
