/*
 * Builds each new Editable as a SpannableStringBuilder carrying the given NoCopySpan objects over
 * the full text.
 */
package mention2

import android.text.Editable
import android.text.NoCopySpan
import android.text.Spannable
import android.text.SpannableStringBuilder
import com.bx.calmelor.trace.core.AppMethodBeat

/**
 * 为新建的 Editable 在整段文本上挂载给定的 NoCopySpan
 */
class SpanEditableFactory(private vararg val spans: NoCopySpan) : Editable.Factory() {
    override fun newEditable(source: CharSequence): Editable {
        AppMethodBeat.i(25488);
        // If the source is already a SpannableStringBuilder, valueOf returns it, not a copy.
        val sb = SpannableStringBuilder.valueOf(source)
        spans.forEach { span ->
            sb.setSpan(
                span,
                0,
                source.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        AppMethodBeat.o(25488);
        return sb
    }
}
