/*
 * Turns a caret placed just after a mention into a selection of that whole mention.
 */
package mention2

import android.text.Selection
import android.text.Spannable
import com.bx.calmelor.trace.core.AppMethodBeat

object MentionSelectionHelper {
    fun selectMention(text: Spannable): Boolean {
        AppMethodBeat.i(25472);
        val start = Selection.getSelectionStart(text)
        val end = Selection.getSelectionEnd(text)
        // Keeps a DataBindingSpan whose end equals the selection start, meaning the mention right
        // before the caret.
        val targetSpan = text.getSpans(start, end, DataBindingSpan::class.java).find {
            text.getSpanEnd(it) == start
        }
        // The range is widened whenever such a span exists, but true comes back only when there
        // was no selection before. For example, a caret at 6 after a span over 2..6 selects 2..6
        // and returns true.
        val selected = targetSpan?.let {
            val hasSelection = start == end
            Selection.setSelection(text, text.getSpanStart(it), text.getSpanEnd(it))
            hasSelection
        } == true
        AppMethodBeat.o(25472);
        return selected
    }
}
