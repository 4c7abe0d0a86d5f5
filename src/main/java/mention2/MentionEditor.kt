/*
 * Edits mentions in one EditText through a replaceable MentionInserter delegate. setDelegate must
 * come first: attach stores the EditText and forwards it only when a delegate is set. After that,
 * insertMention and replaceMention write spans from the delegate's createSpan into that field's
 * text. The delegate's attach clears the field and installs the watchers before any mention is
 * inserted.
 */
package mention2

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.widget.EditText
import app.listener2.SpannableNameProvider
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.basechatroom.mention.SpanWatchType
import com.velvatra.android.pt.basechatroom.net.model.MentionFriendItemVO

/**
 * @Description: 封装 ‘@’相关方法
 */
class MentionEditor : MentionInserter {

    private var editText: EditText? = null

    private var delegate: MentionInserter? = null

    /**
     * With no delegate set, nothing happens here and the EditText is not stored.
     */
    override fun attach(editText: EditText, type: SpanWatchType) {
        AppMethodBeat.i(25480);
        delegate?.apply {
            this@MentionEditor.editText = editText
            this.attach(editText, type)
        }
        AppMethodBeat.o(25480);
    }

    override fun createSpan(data: SpannableNameProvider): Spannable? {
        AppMethodBeat.i(25481);
        val spannable = delegate?.createSpan(data)
        AppMethodBeat.o(25481);
        return spannable
    }

    /**
     * When isEnableInsert is false, the mention and suffix always go at the end, wherever the
     * cursor is.
     */
    fun insertMention(
        data: SpannableNameProvider,
        suffix: String,
        isEnableInsert: Boolean
    ) {
        AppMethodBeat.i(25482);
        val text = editText?.text as SpannableStringBuilder
        if (isEnableInsert) {
            editText?.let { et ->
                val curCursor = et.getSelectionStart()
                // A cursor strictly inside the text inserts at the cursor. For example, with
                // "ab|c" and span "@Tom", the span goes in at 2, the cursor moves to 6 past the
                // inserted span, and the suffix lands there, giving "ab@Tom c". A cursor at the
                // end or at -1 falls to the append branch.
                if (curCursor >= 0 && curCursor < et.length()) {
                    text.insert(curCursor, createSpan(data))
                    text.insert(et.selectionStart, suffix)
                } else {
                    val mentionRemain = SpannableStringBuilder(createSpan(data)).append(suffix)
                    text.append(mentionRemain)
                }
            }
        } else {
            text.append(createSpan(data)).append(suffix)
        }
        AppMethodBeat.o(25482);
    }

    /**
     * The item's end is inclusive, so start 3 and end 7 replace five characters with the new span;
     * no suffix is added.
     */
    fun replaceMention(
        data: SpannableNameProvider,
        mentionFriendItemVO: MentionFriendItemVO
    ) {
        AppMethodBeat.i(25484);
        val text = editText?.text as SpannableStringBuilder
        editText?.let { et ->
            text.replace(mentionFriendItemVO.start, mentionFriendItemVO.end + 1, createSpan(data))
        }
        AppMethodBeat.o(25484);
    }

    fun setDelegate(method: MentionInserter?) {
        delegate = method
    }
}
