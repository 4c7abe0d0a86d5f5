/*
 * Keeps text vertically centred at a fixed line height that follows the text size. In single-line
 * mode onMeasure forces an exact view height, and in multi-line mode setText wraps the whole text
 * in a FixedLineHeightSpan. The multiLine flag links the two paths: setLines and setMaxLines
 * update it, and setTextSize watches for size changes, so both can re-run setText to add or strip
 * the span. If the attributes give neither maxLines nor lines, the view starts single-line.
 */
package com.velvatra.lux.widget

import android.content.Context
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.LineHeightSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import ui.util.ScreenUtils
import kotlin.math.roundToInt

/**
 * 添加了 setLines 和 setMaxLines 监听。
 * 设置单行和多行下固定的行距。
 */
@Suppress("DEPRECATION")
open class LuxTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    // 是否是多行
    private var multiLine = false
    // 多行单行变化
    private var multiLineChanged = false
    /**
     * Set only by setTextSize, for the call in progress.
     */
    private var textSizeChanged = false
    /**
     * spanHeight is the dp value heightSpan was built from; setText compares it with the current
     * size to decide whether to rebuild the span.
     */
    private var heightSpan: FixedLineHeightSpan? = null
    private var spanHeight = 0

    init {
        // Turning off font padding keeps the measured height and the span height from being
        // enlarged by extra top and bottom padding.
        includeFontPadding = false
        // The vertical gravity becomes centred; the horizontal gravity is kept.
        gravity = gravity and Gravity.VERTICAL_GRAVITY_MASK.inv() or Gravity.CENTER_VERTICAL
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.maxLines), defStyleAttr, 0)
            .run {
                // -1 means the attribute is absent.
                val maxLines = getInt(0, -1)
                recycle()
                context.obtainStyledAttributes(
                    attrs,
                    intArrayOf(android.R.attr.lines),
                    defStyleAttr,
                    0
                ).run {
                    val lines = getInt(0, -1)
                    recycle()

                    // setLines(1) also sets multiLine to false, so measuring uses the fixed
                    // single-line height.
                    if (maxLines == -1 && lines == -1) {
                        setLines(1)
                    }
                }
            }
    }

    /**
     * The pixel size is divided by the paint's density, giving roughly dp; 42 px at density 3
     * gives 14.
     */
    private fun scaledTextSize(): Float {
        return textSize / paint.density
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!multiLine) {
            // With a text size of 14 this is 14 × 1.424 = 19.936, which rounds to 20 and is
            // converted to px; the parent's height spec is ignored.
            val measureHeight =
                ScreenUtils.dp2px((scaledTextSize() * 1.424f).roundToInt())
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Sets the number of lines to display in the field.
     * 单行多行切换时重新设置文本，以更新行高 span。
     */
    override fun setLines(lines: Int) {
        multiLineChanged = multiLine != (lines != 1)
        multiLine = lines != 1
        // 0 goes to setMaxLines, which maps it to no limit.
        if (lines == 0) {
            setMaxLines(lines)
        } else {
            super.setLines(lines)
        }
        // Setting the text again lets setText add or strip the span for the new mode; empty text
        // is skipped.
        if (multiLineChanged) {
            val text = text
            if (text != null && text.isNotEmpty()) {
                setText(text)
            }
        }
    }

    /**
     * Sets the maximum number of lines to display in the field.
     * 传入 0 表示不限制行数。
     */
    override fun setMaxLines(maxLines: Int) {
        multiLineChanged = multiLine != (maxLines != 1)
        multiLine = maxLines != 1
        super.setMaxLines(if (maxLines == 0) Integer.MAX_VALUE else maxLines)
        if (multiLineChanged) {
            val text = text
            if (text != null && text.isNotEmpty()) {
                setText(text)
            }
        }
    }

    /**
     * 单行时移除固定行高的 span，多行时给整段文本设置固定行高的 span。
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        // Null or empty text passes straight through and leaves the span state as it is.
        if (text == null || text.isEmpty()) {
            super.setText(text, type)
            return
        }
        if (!multiLine) {
            if (text is SpannedString) {
                text.getSpans(0, text.length, FixedLineHeightSpan::class.java).let {
                    if (it.isNotEmpty()) {
                        val ssb = SpannableStringBuilder(text)
                        for (span in it) {
                            ssb.removeSpan(span)
                        }
                        // Cleared so the next multi-line setText builds a fresh span.
                        heightSpan = null
                        super.setText(ssb, type)
                    } else {
                        super.setText(text, type)
                    }
                }
            } else {
                super.setText(text, type)
            }
        } else {
            // A text size of 14 gives a line height of 21.
            val spH = (1.5f * scaledTextSize()).roundToInt()
            // A SpannedString with the same height and an existing span is assumed to carry the
            // current span already, so it is passed on unchanged.
            if (text !is SpannedString || spanHeight != spH || heightSpan == null) {
                spanHeight = spH
                heightSpan = FixedLineHeightSpan(ScreenUtils.dp2px(spH))
                val ssb = SpannableStringBuilder(text)
                // Other spannable input may carry an older span; it is removed so only the new one
                // applies.
                if (text !is SpannedString) {
                    ssb.getSpans(0, ssb.length, FixedLineHeightSpan::class.java)?.run {
                        for (span in this) {
                            ssb.removeSpan(span)
                        }
                    }
                }
                ssb.setSpan(heightSpan, 0, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                super.setText(ssb, type)
            } else {
                super.setText(text, type)
            }
        }
    }

    /**
     * Set the default text size to a given unit and value. See [TypedValue] for the possible dimension units.
     *
     * @param unit  The desired dimension unit.
     * @param size  The desired size in the given units.
     *
     * @attr android:textSize
     */
    override fun setTextSize(unit: Int, size: Float) {
        // Both sides are in px, so a call that resolves to the current size does not rebuild the
        // span.
        textSizeChanged =
            textSize != TypedValue.applyDimension(unit, size, resources.displayMetrics)
        super.setTextSize(unit, size)
        if (textSizeChanged) {
            val text = text
            if (text != null && text.isNotEmpty()) {
                setText(text)
            }
        }
    }

    class FixedLineHeightSpan(private val height: Int) : LineHeightSpan {
        override fun chooseHeight(
            text: CharSequence,
            start: Int,
            end: Int,
            spanstartv: Int,
            lineHeight: Int,
            fm: Paint.FontMetricsInt
        ) {
            // Lines whose metrics have zero or negative height are left untouched.
            val originHeight = fm.descent - fm.ascent
            if (originHeight <= 0) return

            // For height 60 with ascent -40, descent 10 and bottom 12: originHeight is 50 and
            // radio is 1.2, so bottom and descent become 14 and top and ascent become -46. Each
            // line is then exactly 60 px high.
            val radio = height * 1.0f / originHeight
            fm.apply {
                bottom = (bottom * radio).roundToInt()
                descent = bottom
                top = bottom - height
                ascent = top
            }
        }
    }

    companion object
}
