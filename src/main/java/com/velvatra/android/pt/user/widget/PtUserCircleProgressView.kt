/*
 * Draws a progress ring: a full circle in the unfinished paint with a finished-paint arc over it,
 * starting at the top. Init loads colors and stroke widths from styled attributes into both
 * paints, onSizeChanged fixes centre, radius and arc bounds, and onDraw combines them with the
 * current progress.
 */
package com.velvatra.android.pt.user.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import com.bx.calmelor.trace.core.AppMethodBeat
import res.ColorIds
import app.ui.res.StyleableIds
import util.getColorCompat
import util.toFloatValue

/**
 *<p>
 * PtUserCircleProgressView
 * Description:圆形进度条
 *</p>
 **/
class PtUserCircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private var arcBounds = RectF()
    private var finishedPaint = Paint()
    private var unfinishedPaint = Paint()
    private var radius = 0F
    /**
     * Centre coordinates, overwritten on every size change; writing them from outside moves the
     * circle but not arcBounds, which the arc is drawn in.
     */
    var cx = 0F
    var cy = 0F
    private var finishedStrokeWidth = 4.5f
    private var unfinishedStrokeWidth = 4.5f

    @FloatRange(from = 0.0, to = 100.0)
    private var mProgress = 0f
        set(@FloatRange(from = 0.0, to = 100.0) progress) {
            AppMethodBeat.i(8604)
            field = progress
            invalidate()
            AppMethodBeat.o(8604)
        }

    fun configurePaint(paint: Paint, strokeWidth: Float, color: Int): Paint {
        AppMethodBeat.i(8609)
        paint.isDither = true
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.color = color
        paint.strokeCap = Paint.Cap.ROUND
        AppMethodBeat.o(8609)
        return paint
    }

    fun setColors(@ColorInt finishedColor: Int?, @ColorInt unfinishedColor: Int?) {
        AppMethodBeat.i(8606)
        finishedColor?.let { finishedPaint.color = it }
        unfinishedColor?.let { unfinishedPaint.color = it }
        AppMethodBeat.o(8606)
    }

    override fun onDraw(canvas: Canvas?) {
        AppMethodBeat.i(8611)
        super.onDraw(canvas)
        canvas?.run {
            drawCircle(cx, cy, radius, unfinishedPaint)
            // Sweep is progress as a share of 360 degrees, drawn clockwise from -90 (the top):
            // progress 25 gives 25 / 100 * 360 = 90 degrees, a quarter ring ending at three
            // o'clock.
            drawArc(arcBounds, -90f, mProgress * 1.toFloat() / 100 * 360, false, finishedPaint)
        }
        AppMethodBeat.o(8611)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        AppMethodBeat.i(8610)
        super.onSizeChanged(w, h, oldw, oldh)
        // Integer division halves the shorter side, then half the thicker stroke is taken off so
        // the stroke stays inside the view: w=100, h=80, stroke 4 gives min 40, radius 38, centre
        // (50, 40), bounds (12, 2, 88, 78).
        val min = Math.min(w, h) / 2
        radius = min - Math.max(finishedStrokeWidth, unfinishedStrokeWidth) / 2f
        cx = w / 2f
        cy = h / 2f
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius)
        AppMethodBeat.o(8610)
    }

    fun setProgress(@FloatRange(from = 0.0, to = 100.0) progress: Float) {
        AppMethodBeat.i(8605)
        mProgress = progress
        invalidate()
        AppMethodBeat.o(8605)
    }

    /**
     * Updates both paints but not radius or arcBounds, so the inset for the new width applies only
     * after the next onSizeChanged; no redraw is requested here.
     */
    fun setStrokeWidth(strokeWidth: Float) {
        AppMethodBeat.i(8607)
        finishedStrokeWidth = strokeWidth
        unfinishedStrokeWidth = strokeWidth
        finishedPaint.strokeWidth = strokeWidth
        unfinishedPaint.strokeWidth = strokeWidth
        AppMethodBeat.o(8607)
    }

    /**
     * Runs after the property initializers above, so the paints exist before configurePaint styles
     * them; the unfinished width falls back to the finished width when its attribute is absent.
     */
    init {
        AppMethodBeat.i(8612)
        val attributes = context.obtainStyledAttributes(attrs, StyleableIds.circleProgressView, defStyleAttr, 0)

        //颜色
        var finishedColor = getColorCompat(ColorIds.progressFinished)
        finishedColor = attributes.getColor(StyleableIds.circleProgressFinishedColor, finishedColor)
        var unfinishedColor = getColorCompat(ColorIds.progressUnfinished)
        unfinishedColor = attributes.getColor(StyleableIds.circleProgressUnfinishedColor, unfinishedColor)
        finishedStrokeWidth = attributes.getDimension(StyleableIds.circleProgressFinishedStrokeWidth, toFloatValue(1.5))
        unfinishedStrokeWidth = attributes.getDimension(StyleableIds.circleProgressUnfinishedStrokeWidth, finishedStrokeWidth)

        attributes.recycle()

        configurePaint(this.finishedPaint, finishedStrokeWidth, finishedColor)
        configurePaint(this.unfinishedPaint, unfinishedStrokeWidth, unfinishedColor)
        AppMethodBeat.o(8612)
    }
}
