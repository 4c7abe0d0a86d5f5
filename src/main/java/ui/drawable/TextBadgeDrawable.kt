/*
 * Draws a small rounded badge: a filled rounded rectangle in the badge background color, with an
 * optional label on top. Colors, text size and label are read once when the drawable is built.
 * Size, corner radius and text offsets are given in units converted by toIntValue.
 */
package ui.drawable

import android.graphics.Canvas
import android.graphics.drawable.PaintDrawable
import app.ui.res.BadgeResKeys
import app.ui.res.ColorRes2
import com.bx.calmelor.trace.core.AppMethodBeat
import ui.util.getColorCompat
import ui.util.getStringById
import ui.util.toIntValue

/**
 * 带文字的角标
 */
class TextBadgeDrawable : PaintDrawable() {
    private val backgroundColor = getColorCompat(ColorRes2.badgeBackground)
    private val textColor = getColorCompat(ColorRes2.badgeText)
    private val textSize = 9.toIntValue().toFloat()
    private val text = getStringById(BadgeResKeys.badgeLabel)

    //文字位置偏移
    private val xOffset = lazy { 4.toIntValue().toFloat() }
    /**
     * The offset is computed on the first read through lazy. The i and o calls bracket only that
     * read, so the value is kept in a local before o runs.
     */
    val textX: Float
        get() {
            AppMethodBeat.i(7951)
            val value = xOffset.value
            AppMethodBeat.o(7951)
            return value
        }
    private val yOffset = lazy { 10.toIntValue().toFloat() }
    val textY: Float
        get() {
            AppMethodBeat.i(7952)
            val value = yOffset.value
            AppMethodBeat.o(7952)
            return value
        }

    override fun getIntrinsicWidth(): Int {
        AppMethodBeat.i(7955)
        val width = 35.toIntValue()
        AppMethodBeat.o(7955)
        return width
    }

    override fun getIntrinsicHeight(): Int {
        AppMethodBeat.i(7954)
        val height = 14.toIntValue()
        AppMethodBeat.o(7954)
        return height
    }

    //圆角半径
    init {
        AppMethodBeat.i(7956)
        // A radius of 7 is half the height of 14 from getIntrinsicHeight, so at intrinsic size the
        // left and right ends become full semicircles.
        setCornerRadius(7.toIntValue().toFloat())
        AppMethodBeat.o(7956)
    }

    override fun draw(canvas: Canvas) {
        AppMethodBeat.i(7953)
        //绘制圆角背景
        paint.color = backgroundColor
        // One paint is shared by the background and the text. The previous draw left it in the
        // text color, which is why the background color is set before this fill.
        super.draw(canvas)
        //文本为空时只绘制背景
        if (!text.isNullOrBlank()) {
            //绘制文本
            paint.color = textColor
            paint.textSize = textSize
            // drawText takes y as the baseline, so a textY of 10 puts the baseline 10 units down
            // in the 14-unit box, with the 9-unit text rising above it.
            canvas.drawText(text, textX, textY, paint)
        }
        AppMethodBeat.o(7953)
    }
}
