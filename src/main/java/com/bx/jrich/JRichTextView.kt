package com.bx.jrich

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import org.json.JSONArray
import org.json.JSONObject
import richtext.LinkClickListener

/**
 * A text view that shows rich text given as the serialized Butterfly model: a JSON list of content
 * items, or a style object holding them under "richtextlist". Text items (type 0) keep their
 * colour, size, style, underline and strike-through; an item whose link is "1" becomes a link
 * that reports its linkaction to the listener set with setOnTextClickListener. Image items
 * (type 1) are not drawn. Text that is no such JSON is shown as it is.
 */
class JRichTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs), LinkClickListener {

    private var textClickListener: ((url: String?, text: String?) -> Unit)? = null

    fun setOnTextClickListener(listener: ((url: String?, text: String?) -> Unit)?) {
        textClickListener = listener
    }

    override fun onLinkClick(url: String?, action: String?, text: String?) {
        textClickListener?.invoke(url, text)
    }

    fun setRichText(richText: String?) {
        val items = parseItems(richText)
        if (items == null) {
            text = richText
            return
        }
        val builder = SpannableStringBuilder()
        var hasLink = false
        for (i in 0 until items.length()) {
            val item = items.optJSONObject(i) ?: continue
            if (item.optInt("type", 0) != 0) continue
            val part = item.optString("text", "")
            if (part.isEmpty()) continue
            val span = SpannableString(part)
            applyStyle(span, item)
            if (item.optString("link") == "1") {
                val underline = item.optBoolean("underline", false)
                span.setSpan(
                    LinkActionSpan(item.optString("linkaction"), "1", item.has("textcolor"), !underline, part),
                    0, part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                hasLink = true
            }
            builder.append(span)
        }
        if (hasLink) movementMethod = LinkMovementMethod.getInstance()
        text = builder
    }

    private fun parseItems(richText: String?): JSONArray? {
        val trimmed = richText?.trim() ?: return null
        return try {
            when {
                trimmed.startsWith("[") -> JSONArray(trimmed)
                trimmed.startsWith("{") -> JSONObject(trimmed).optJSONArray("richtextlist")
                else -> null
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun applyStyle(span: SpannableString, item: JSONObject) {
        val end = span.length
        parseColor(item.optString("textcolor"))?.let {
            span.setSpan(ForegroundColorSpan(it), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        parseColor(item.optString("backgroundcolor"))?.let {
            span.setSpan(BackgroundColorSpan(it), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val size = item.optDouble("textsize", 0.0)
        if (size > 0) span.setSpan(AbsoluteSizeSpan(size.toInt(), true), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Text style codes: 0 bold, 2 italic; 1 (thin) and 3 (regular) keep the normal face.
        when (item.optString("textstyle")) {
            "0" -> span.setSpan(StyleSpan(Typeface.BOLD), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            "2" -> span.setSpan(StyleSpan(Typeface.ITALIC), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (item.optBoolean("underline", false)) span.setSpan(UnderlineSpan(), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (item.optBoolean("strikethrough", false)) span.setSpan(StrikethroughSpan(), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun parseColor(color: String?): Int? {
        if (color.isNullOrEmpty()) return null
        return try {
            Color.parseColor(if (color.startsWith("#")) color else "#$color")
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
