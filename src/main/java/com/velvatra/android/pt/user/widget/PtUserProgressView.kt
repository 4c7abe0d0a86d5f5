/*
 * Hosts a loading bar, a circular progress ring and a text label inside a padded, rounded
 * background, each created lazily on first access. showLoading attaches the loading bar on demand
 * and hides the ring and label; the other setters reach a child only while it is attached. Init
 * styles the ring directly from attributes and keeps text color and size in fields for the label.
 */
package com.velvatra.android.pt.user.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.lux.utils.LuxShapeBuilder
import com.velvatra.lux.widget.LuxTextView
import com.velvatra.android.pt.ui.widget.BxProgressBar as PtProgressBar
import res.ColorIds
import app.ui.res.DimenIds
import res.StyleIds
import app.ui.res.StyleableIds
import util.getColorCompat
import util.getDimensionSize
import util.toFloatValue
import util.toIntValue

/**
 * 显示加载状态与圆形进度的控件
 */
class PtUserProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy, so a child is built only when first touched; init touches progressView, so the ring
     * exists even while it is not a child.
     */
    private val loadingView: PtProgressBar by lazy { PtProgressBar(context) }

    private val progressView: PtUserCircleProgressView by lazy { PtUserCircleProgressView(context) }

    private val progressText: LuxTextView by lazy { LuxTextView(context) }

    /**
     * Kept so a text color or size set before the label is attached is not lost; the size is in
     * pixels.
     */
    private var textColor = 0
    private var textSize = 0f

    fun showLoading() {
        AppMethodBeat.i(8778)
        // Adds the bar only once, filling the layout (-1 is MATCH_PARENT for both sizes); later
        // calls just make it visible again.
        if (indexOfChild(loadingView) == -1) {
            loadingView.layoutParams = FrameLayout.LayoutParams(-1, -1)
            loadingView.progressType = 1
            addView(loadingView)
        }
        loadingView.visibility = View.VISIBLE
        // Reading progressView here creates it if needed; the ring and label are hidden only when
        // more than one child is present.
        if (childCount > 1 && progressView.visibility == View.VISIBLE) {
            progressView.visibility = View.GONE
            progressText.visibility = View.GONE
        }
        AppMethodBeat.o(8778)
    }

    @JvmOverloads
    fun setColors(@ColorInt finishedColor: Int?, @ColorInt unfinishedColor: Int? = getColorCompat(ColorIds.progressUnfinished)) {
        AppMethodBeat.i(8772)
        finishedColor?.toInt()
        unfinishedColor?.toInt()
        // Ignored while the ring is not a child: unlike the text settings, colors and stroke width
        // are not stored for later. A null color leaves that paint unchanged.
        if (indexOfChild(progressView) != -1) {
            progressView.setColors(finishedColor, unfinishedColor)
        }
        AppMethodBeat.o(8772)
    }

    fun setStrokeWidth(width: Float) {
        AppMethodBeat.i(8775)
        if (indexOfChild(progressView) != -1) {
            progressView.setStrokeWidth(width)
        }
        AppMethodBeat.o(8775)
    }

    fun setTextColor(@ColorInt color: Int) {
        AppMethodBeat.i(8777)
        this.textColor = color
        if (indexOfChild(progressText) != -1) {
            progressText.setTextColor(this.textColor)
        }
        AppMethodBeat.o(8777)
    }

    fun setTextSize(size: Float) {
        AppMethodBeat.i(8776)
        this.textSize = size
        if (indexOfChild(progressText) != -1) {
            progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize)
        }
        AppMethodBeat.o(8776)
    }

    /**
     * Passes only the finished color, so each call also resets the unfinished color to the
     * progressUnfinished default.
     */
    fun setColor(@ColorInt color: Int?) {
        AppMethodBeat.i(8774)
        setColors(color)
        AppMethodBeat.o(8774)
    }

    companion object {
        init {
            AppMethodBeat.i(8782)
            AppMethodBeat.o(8782)
        }
    }

    init {
        AppMethodBeat.i(8780)
        setPadding(toIntValue(5F), toIntValue(5F), toIntValue(5F), toIntValue(5F))
        val builder = LuxShapeBuilder()
        builder.setSolidColor(getColorCompat(ColorIds.progressBackground))
        builder.setCornerRadius(255, toFloatValue(8F))
        background = builder.build()
        // Values missing from the layout come from the userDefaultProgressView style, then from
        // the defaults given here; text color falls back to the finished color.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.userProgressView, defStyleAttr, StyleIds.userDefaultProgressView)
        progressView.setColors(
            typedArray.getColor(StyleableIds.userProgressFinishedColor, getColorCompat(ColorIds.progressFinished)),
            typedArray.getColor(StyleableIds.userProgressUnfinishedColor, getColorCompat(ColorIds.progressUnfinished))
        )
        progressView.setStrokeWidth(typedArray.getDimension(StyleableIds.userProgressStrokeWidth, toFloatValue(1.5)))
        this.textColor = typedArray.getColor(StyleableIds.userProgressTextColor, getColorCompat(ColorIds.progressFinished))
        this.textSize = typedArray.getDimension(StyleableIds.userProgressTextSize, getDimensionSize(DimenIds.progressTextSize).toFloat())
        typedArray.recycle()
        AppMethodBeat.o(8780)
    }
}
