/*
 * Keeps either edge of the selection in an editable text from resting inside a span of the given
 * type. When a selection edge moves to an offset covered by such a span, that edge is moved to
 * whichever span boundary is nearer, and the other edge is left alone. startPosition and
 * endPosition hold the last offset seen for each edge, so a repeated notification at the same
 * offset is skipped.
 */
package app.listener2

import android.text.Selection
import android.text.Spannable

import com.bx.calmelor.trace.core.AppMethodBeat

import mention2.SpanChangeWatcher

import kotlin.math.abs
import kotlin.reflect.KClass

/**
 * EditText不能选中span
 *
 */
class SpanSelectionWatcher<T : Any>(private val kClass: KClass<T>) : SpanChangeWatcher() {

    private var startPosition = 0
    private var endPosition = 0
    override fun onSpanChanged(
        text: Spannable,
        what: Any,
        ostart: Int,
        oend: Int,
        nstart: Int,
        nend: Int
    ) {
        AppMethodBeat.i(25464)
        if (what === Selection.SELECTION_END && endPosition != nstart) {
            endPosition = nstart
            text.getSpans(nstart, nend, kClass.java).firstOrNull()?.let {
                val spanStart = text.getSpanStart(it)
                val spanEnd = text.getSpanEnd(it)
                // Ties go to spanEnd. For a span from 4 to 10, an end at 7 is 3 from both
                // boundaries and moves to 10, while an end at 6 moves to 4.
                val newCursorPosition = if (abs(endPosition - spanEnd) <= abs(endPosition - spanStart)) {
                    spanEnd
                } else {
                    spanStart
                }
                // Only the selection end is moved; the current selection start is passed back
                // unchanged.
                Selection.setSelection(
                    text,
                    Selection.getSelectionStart(text),
                    newCursorPosition
                )
            }
        }

        if (what === Selection.SELECTION_START && startPosition != nstart) {
            startPosition = nstart
            text.getSpans(nstart, nend, kClass.java).firstOrNull()?.let {
                val spanStart = text.getSpanStart(it)
                val spanEnd = text.getSpanEnd(it)
                // This uses the same nearest-boundary rule as for the end, and a tie also picks
                // spanEnd.
                val newCursorPosition = if (abs(startPosition - spanEnd) <= abs(startPosition - spanStart)) {
                    spanEnd
                } else {
                    spanStart
                }
                Selection.setSelection(
                    text,
                    newCursorPosition,
                    Selection.getSelectionEnd(text)
                )
            }

        }
        AppMethodBeat.o(25464)
    }
}
