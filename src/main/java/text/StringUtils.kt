/*
 * Null-safe blank check that Java calls as StringUtils.isNullOrBlank; it returns true for null
 * text or text that is only whitespace.
 */
@file:JvmName("StringUtils")

package text

import com.bx.calmelor.trace.core.AppMethodBeat

fun isNullOrBlank(content: CharSequence?): Boolean {
    AppMethodBeat.i(5452)
    val blank = content == null || content.isBlank()
    AppMethodBeat.o(5452)
    return blank
}
