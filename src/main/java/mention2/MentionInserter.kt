/*
 * Sets out how mentions are attached and built. attach clears the field, and for MentionVip it
 * installs an editable factory that hangs a DataBindingSpan selection watcher on new text, plus a
 * delete key listener; other types get only the clearing. createSpan is left to implementers. The
 * listener makes the first delete after a mention select the whole mention and consumes the key.
 * The next delete then removes that selection as one piece.
 */
package mention2

import android.text.Spannable
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import app.listener2.SpanSelectionWatcher
import app.listener2.SpannableNameProvider
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.basechatroom.mention.SpanWatchType

/**
 * @Description: `@`相关操作接口方法
 */
interface MentionInserter {

    fun attach(editText: EditText, type: SpanWatchType) {
        AppMethodBeat.i(25474);
        // 清空编辑框
        editText.setText(null)
        when (type) {
            SpanWatchType.MentionVip -> {
                // 使用SpanEditableFactory绑定@Span
                val watcher = SpanSelectionWatcher(DataBindingSpan::class)
                editText.setEditableFactory(SpanEditableFactory(watcher))
                // 绑定按键事件
                editText.setOnKeyListener(MentionKeyListener)
            }
            else -> {}
        }
        AppMethodBeat.o(25474);
    }

    fun createSpan(data: SpannableNameProvider): Spannable?

}

private object MentionKeyListener : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        AppMethodBeat.i(25477);
        // Only DEL key-down is examined; key-up and other keys return false, so the EditText
        // handles them normally.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                val editText = v as EditText
                val hasSelection =
                    MentionSelectionHelper.selectMention(editText.text)
                // Returning true swallows this delete, so the mention is selected rather than
                // losing its last character.
                if (hasSelection) {
                    AppMethodBeat.o(25477);
                    // (不)阻止事件的向下传递
                    return true
                }
            }
        }
        AppMethodBeat.o(25477);
        return false
    }
}
