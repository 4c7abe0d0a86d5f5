/*
 * Reads a map entry as text, turning strings, ints and booleans into strings and anything else
 * into an empty string.
 */
package util

import com.bx.calmelor.trace.core.AppMethodBeat

object MapStringReader {
    fun getString(map: Map<String, Any>, key: String): String? {
        AppMethodBeat.i(2918)
        // A missing key and an unsupported value type both return an empty string, never null.
        if (!map.containsKey(key)) {
            AppMethodBeat.o(2918)
            return ""
        }
        var value = ""
        val item = map[key]
        if (item is String) value = item
        if (item is Int) value = item.toString()
        // true becomes "1" and false "0"; an Int 42 becomes "42", while a Long or a null value
        // stays "".
        if (item is Boolean) value = if (item) "1" else "0"
        AppMethodBeat.o(2918)
        return value
    }
}
