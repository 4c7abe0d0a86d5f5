/*
 * Applies a clickable mention span. On click it runs the callback right away and posts a cursor
 * move 50 ms later, so the callback runs before the cursor shifts.
 */
package chat.mention

import android.view.View
import android.widget.EditText
import androidx.annotation.ColorInt
import span.ActionSpan

/**
 * Clickable mention span: moves the cursor one step past the selection end and runs the click action
 */
class ClickableMentionSpan(private val editText: EditText,
                           @ColorInt normalTextColor: Int,
                           @ColorInt pressedTextColor: Int,
                           private val click: () -> Unit,
                           @ColorInt normalTextColor2: Int,
                           @ColorInt pressedTextColor2: Int,
                           end: Int,
                           start: Int) : ActionSpan(normalTextColor, pressedTextColor) {

    override fun onClick(widget: View?, content: String) {
        editText.postDelayed( {
            editText?.let {
                // minOf keeps the cursor inside the text. With length 10 and selectionEnd 10, it
                // stays at 10 rather than 11, which setSelection would reject.
                it.setSelection(minOf(it.selectionEnd + 1, it.length()))
            }
        }, 50)
        click()
    }
}
