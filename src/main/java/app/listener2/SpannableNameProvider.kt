/*
 * Implementers supply a SpannableString and a color, and spannedName colors the whole string with
 * a ForegroundColorSpan before returning it.
 */
package app.listener2

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.bx.calmelor.trace.core.AppMethodBeat

/**
 * 需要着色的名称
 *
 */
interface SpannableNameProvider {
    val spannableString: SpannableString
    val spanColor: Int
    val spannedName: Spannable
        get() {
            AppMethodBeat.i(25462)
            // The span is set on the instance the implementer returns. If that property returns
            // the same object each time, every read adds one more color span to it.
            val spannableString = this.spannableString
            spannableString.setSpan(
                ForegroundColorSpan(spanColor),
                0,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            AppMethodBeat.o(25462)
            return spannableString
        }

}
