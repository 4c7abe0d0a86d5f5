/*
 * Replaces emoji codes in text with inline image spans, using the pattern and drawables that
 * EmojiFacade supplies. Every entry point follows the same steps: match the pattern, look up a
 * drawable for each matched key, size it, and attach a CenteredImageSpan over exactly the matched
 * characters. Matches with no drawable stay as plain text. emojiSize is shared mutable state, and
 * the methods that use it first replace a zero value with 20dp in pixels.
 */
package app.emoji3

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.emoji.CenteredImageSpan
import chat.emoji.EmojiFacade
import app.text.TextSpanner
import ui.util.ScreenUtils
import ui.util.toIntValue
import java.util.regex.Matcher
import java.util.regex.Pattern

object EmojiProcessor : TextSpanner {
    /**
     * Edge length of the square drawables used by spanText, applyEmojiSpans and
     * applyEmojiToEditable. Only span takes an explicit size instead.
     */
    var emojiSize = 20.toIntValue()

    /**
     * Uses the caller's w and h, not emojiSize. An empty input gives back an empty
     * SpannableString.
     */
    override fun span(value: String, w: Int, h: Int): SpannableString {
        var value = value
        if (TextUtils.isEmpty(value)) {
            value = ""
        }
        val spanString = SpannableString(value)
        val matcher = emojiPattern().matcher(value)
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            // The matched text itself is the lookup key for the drawable.
            val matchKey = value.substring(start, end)
            val emoDrawable = createEmojiDrawable(matchKey, w, h)
            if (emoDrawable != null) {
                // Exclusive on both ends, so text inserted right before or after the emoji does
                // not join the image span.
                spanString.setSpan(CenteredImageSpan(emoDrawable, -100), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spanString
    }

    override fun spanText(value: String): SpannableString {
        var value = value
        if (TextUtils.isEmpty(value)) {
            value = ""
        }
        val spanString = SpannableString(value)
        val matcher = emojiPattern().matcher(value)
        if (emojiSize == 0) {
            emojiSize = ScreenUtils.dp2px(20.0f)
        }
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            val matchKey = value.substring(start, end)
            val emoDrawable = createEmojiDrawable(matchKey, emojiSize, emojiSize)
            if (emoDrawable != null) {
                spanString.setSpan(CenteredImageSpan(emoDrawable, -100), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spanString
    }

    /**
     * Not cached here, so every scan asks EmojiFacade's manager for the pattern.
     */
    fun emojiPattern(): Pattern {
        return EmojiFacade.getManager().getPattern()
    }

    override fun init(zipVersion: String, zipPath: String) {
        EmojiFacade.update(zipVersion, zipPath)
    }

    /**
     * Returns null when EmojiFacade has no drawable for the key. Otherwise it sets the bounds to
     * (0, 0, w, h) before returning the drawable.
     */
    fun createEmojiDrawable(key: String?, w: Int, h: Int): Drawable? {
        val drawable = EmojiFacade.getDrawable(key)
        if (drawable != null) {
            drawable.setBounds(0, 0, w, h)
        }
        return drawable
    }

    fun setEmojiText(view: View?, value: String) {
        setTextToView(view, spanText(value))
    }

    /**
     * Changes the builder in place and returns the same instance, so any spans it already had are
     * kept.
     */
    fun applyEmojiSpans(builder: SpannableStringBuilder): SpannableStringBuilder {
        val matcher: Matcher = emojiPattern().matcher(builder)
        if (emojiSize == 0) {
            emojiSize = ScreenUtils.dp2px(20.0f)
        }
        while (matcher.find()) {
            val start: Int = matcher.start()
            val end: Int = matcher.end()
            val matchKey: String = builder.subSequence(start, end).toString()
            val emojiDrawable = createEmojiDrawable(matchKey, emojiSize, emojiSize)
            if (emojiDrawable != null) {
                builder.setSpan(CenteredImageSpan(emojiDrawable, -100), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return builder
    }

    /**
     * Scans only the changed range [start, start + count). It returns at once when count ≤ 0 or
     * the range runs past the end. For example, length 10, start 8 and count 3 give 11 > 10, so it
     * returns.
     */
    fun applyEmojiToEditable(editable: Editable?, start: Int, count: Int) {
        if (editable == null || count <= 0 || editable.length < start + count) {
            return
        }
        val source = editable.subSequence(start, start + count)
        val matcher = emojiPattern().matcher(source)
        if (emojiSize == 0) {
            emojiSize = ScreenUtils.dp2px(20.0f)
        }
        while (matcher.find()) {
            // Matcher offsets are relative to source, so start is added to them. With start 5 and
            // a match at 2..6, the span goes on 7..11.
            val spanStart = start + matcher.start()
            val spanEnd = start + matcher.end()
            val matchKey = editable.subSequence(spanStart, spanEnd).toString()
            val emojiDrawable = createEmojiDrawable(matchKey, emojiSize, emojiSize)
            if (emojiDrawable != null) {
                editable.setSpan(CenteredImageSpan(emojiDrawable, -100), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    fun setTextToView(view: View?, string: SpannableString?) {
        // EditText is a TextView, so this first branch covers both kinds. Any other view is left
        // unchanged.
        if (view is TextView) {
            view.text = string
        } else if (view is EditText) {
            view.setText(string)
        }
    }
}
