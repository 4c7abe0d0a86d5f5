package span

import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * A clickable span drawn in normalColor (pressedColor while pressed), without underline. A click
 * hands on the text that the span covers.
 */
abstract class ActionSpan(private val normalColor: Int, private val pressedColor: Int) : ClickableSpan() {

    var isPressed = false

    abstract fun onClick(widget: View?, content: String)

    override fun onClick(widget: View) {
        val text = (widget as? TextView)?.text as? Spanned
        val content = text?.let { it.subSequence(it.getSpanStart(this).coerceAtLeast(0), it.getSpanEnd(this).coerceAtLeast(0)).toString() } ?: ""
        onClick(widget, content)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = if (isPressed) pressedColor else normalColor
        ds.isUnderlineText = false
    }
}
