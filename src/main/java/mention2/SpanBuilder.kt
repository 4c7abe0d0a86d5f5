/*
 * Turns text into a Spannable and marks the entire text with every span object given.
 */
package mention2

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import com.bx.calmelor.trace.core.AppMethodBeat

object SpanBuilder {

    fun buildSpannable(sequence: CharSequence, vararg spans: Any?): Spannable {
        AppMethodBeat.i(25491);
        // If the sequence is already a SpannableString, valueOf returns that same object, so the
        // spans are added to the caller's text.
        val spannable = SpannableString.valueOf(sequence)
        spans.forEach {
            // With INCLUSIVE_EXCLUSIVE, text typed at the start joins the span and text typed
            // after its end does not.
            spannable.setSpan(
                it, 0, spannable.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        AppMethodBeat.o(25491);
        return spannable
    }

}
