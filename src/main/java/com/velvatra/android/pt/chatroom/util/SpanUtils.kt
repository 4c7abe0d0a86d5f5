/*
 * Collects styled text in one SpannableStringBuilder, and each call returns this so calls can be
 * chained. start always holds the offset where the last append began, and each style call spans
 * from there to the current end. So a style must be set after its piece is appended and before the
 * next one. create hands back that same builder, not a copy.
 */
package com.velvatra.android.pt.chatroom.util

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ReplacementSpan
import android.text.style.StyleSpan

/**
 * Builds styled text piece by piece: each style call applies to the piece appended last.
 */
class SpanUtils {

    private val builder = SpannableStringBuilder()
    /**
     * Offset of the last appended piece: after append("ab") then append("cd") it is 2, so a
     * following setBold spans 2 to 4.
     */
    private var start = 0

    fun append(text: CharSequence): SpanUtils {
        start = builder.length
        builder.append(text)
        return this
    }

    /** Appends a blank of the given width in pixels. */
    fun appendSpace(size: Int): SpanUtils {
        append(" ")
        builder.setSpan(SpanHelper(size, 0), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun setForegroundColor(color: Int): SpanUtils {
        builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun setBold(): SpanUtils {
        builder.setSpan(StyleSpan(Typeface.BOLD), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun setClickSpan(span: ClickableSpan): SpanUtils {
        builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun create(): SpannableStringBuilder = builder

    /** Takes the given width and fills it with the given colour (0 leaves it blank). */
    inner class SpanHelper(private val width: Int, private val color: Int) : ReplacementSpan() {
        /**
         * Reports a fixed width and leaves fm untouched, so the blank takes exactly that many
         * pixels without changing the line's metrics.
         */
        override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int = width

        override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            if (color != 0) {
                val old = paint.color
                paint.color = color
                canvas.drawRect(x, top.toFloat(), x + width, bottom.toFloat(), paint)
                // The paint is restored, so the text drawn after the blank keeps its own colour.
                paint.color = old
            }
        }
    }
}
