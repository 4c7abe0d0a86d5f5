/*
 * Checks that a string has real content once trimmed.
 */
package util

import com.bx.calmelor.trace.core.AppMethodBeat

object StringValidator {
    fun isValid(str: String?): Boolean {
        AppMethodBeat.i(2903)
        // Trimming drops spaces and control characters, so "  null " and "\t" are both invalid.
        val flag = str != null && "" != str.trim { it <= ' ' } && "null" != str.trim { it <= ' ' }
        AppMethodBeat.o(2903)
        return flag
    }
}
