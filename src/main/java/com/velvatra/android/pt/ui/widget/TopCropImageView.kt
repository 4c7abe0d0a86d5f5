/*
 * Shows an image scaled to cover the view and pinned to its top-left corner, cropping whatever
 * overflows on the right or bottom. The init block switches to MATRIX scale type, which
 * applyTopCropMatrix requires, and both layout callbacks recompute the matrix when the frame
 * changes. onDraw catches and prints any exception from the parent draw.
 */
package com.velvatra.android.pt.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.widget.ImageView

import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.ui.widget.yppmageview.YppImageView

class TopCropImageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : YppImageView(context, attrs, defStyle) {

    public override fun onDraw(canvas: Canvas) {
        AppMethodBeat.i(4263)
        try {
            super.onDraw(canvas)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AppMethodBeat.o(4263)
    }

    init {
        AppMethodBeat.i(4265)
        scaleType = ImageView.ScaleType.MATRIX
        AppMethodBeat.o(4265)
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        AppMethodBeat.i(4259)
        super.onLayout(changed, left, top, right, bottom)
        applyTopCropMatrix()
        AppMethodBeat.o(4259)
    }

    public override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        AppMethodBeat.i(4261)
        // This runs before super.setFrame, so width and height still hold the old frame; onLayout
        // recomputes with the new size afterwards.
        applyTopCropMatrix()
        var ret = super.setFrame(l, t, r, b)
        AppMethodBeat.o(4261)
        return ret
    }

    // Scales the drawable so it fills the view, anchored at the top-left corner.
    fun applyTopCropMatrix() {
        AppMethodBeat.i(4264)
        drawable ?: let {
            AppMethodBeat.o(4264)
            return
        }
        if (scaleType != ImageView.ScaleType.MATRIX) {
            AppMethodBeat.o(4264)
            return
        }
        val m: Matrix = imageMatrix
        val fWidth = width - paddingLeft - paddingRight
        val fHeight = height - paddingTop - paddingBottom
        val drawable = drawable
        val dWidth = drawable.intrinsicWidth
        val dHeight = drawable.intrinsicHeight
        // Cross-multiplying compares aspect ratios: a drawable wider than the frame is scaled to
        // fit the height, and otherwise to fit the width. For example, a 400x200 drawable in a
        // 100x100 frame gives 40000 > 20000 and a scale of 0.5, so it becomes 200x100 and its
        // right half is cropped.
        val scale: Float = if (dWidth * fHeight > dHeight * fWidth) {
            fHeight.toFloat() / dHeight.toFloat()
        } else {
            fWidth.toFloat() / dWidth.toFloat()
        }
        m.setScale(scale, scale)
        imageMatrix = m
        AppMethodBeat.o(4264)
    }
}
