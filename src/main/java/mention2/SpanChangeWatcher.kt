/*
 * Base SpanWatcher whose callbacks do nothing, so subclasses override only the span events they
 * need. Once attached to a Spannable, it is told when spans are added, removed or moved.
 */
package mention2

import android.text.SpanWatcher
import android.text.Spannable
import com.bx.calmelor.trace.core.AppMethodBeat

/**
 * @Description: Span监听基类
 */
open class SpanChangeWatcher : SpanWatcher {

    override fun onSpanAdded(text: Spannable?, what: Any?, start: Int, end: Int) {
    }

    override fun onSpanRemoved(text: Spannable?, what: Any?, start: Int, end: Int) {
    }

    /**
     * Selection marks are spans too, so this runs whenever the cursor or selection moves in the
     * watched text.
     */
    override fun onSpanChanged(
        text: Spannable,
        what: Any,
        ostart: Int,
        oend: Int,
        nstart: Int,
        nend: Int
    ) {
        AppMethodBeat.i(25493);
        // override by sub-class
        AppMethodBeat.o(25493);
    }
}
