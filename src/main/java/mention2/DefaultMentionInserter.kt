/*
 * Default mention inserter. Attaching reuses the interface's shared setup unchanged. Each span it
 * creates is the provider's spanned name, marked with the provider object itself as its only span.
 */
package mention2

import android.text.Spannable
import android.widget.EditText
import app.listener2.SpannableNameProvider
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.basechatroom.mention.SpanWatchType

/**
 * @Description: 默认的`@`类
 */
object DefaultMentionInserter : MentionInserter {
    override fun attach(editText: EditText, type: SpanWatchType) {
        AppMethodBeat.i(25487);
        super.attach(editText, type)
        AppMethodBeat.o(25487);
    }

    override fun createSpan(data: SpannableNameProvider): Spannable? {
        AppMethodBeat.i(25485);
        // Passing data as the span argument marks the whole name, from 0 to its length, with the
        // provider object, using SpanBuilder's INCLUSIVE_EXCLUSIVE flag.
        val spannable = SpanBuilder.buildSpannable(
            data.spannedName,
            data
        )
        AppMethodBeat.o(25485);
        return spannable
    }
}
