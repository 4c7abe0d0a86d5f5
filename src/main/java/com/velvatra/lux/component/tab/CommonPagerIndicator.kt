package com.velvatra.lux.component.tab

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.view.View
import app.listener3.ReportListener
import app.tab.TabItem

/**
 * The bar under the selected tab: indicatorWidth by indicatorHeight, indicatorBottomSpace above
 * the bottom, centred in the tab's equal share of the width, following the pager as it scrolls.
 * It is filled with the colour, or a gradient from it to the end colour, or across the colours.
 */
class CommonPagerIndicator(context: Context) : View(context), ReportListener {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var indicatorColor = 0
    private var indicatorColorEnd = 0
    private var indicatorColors: IntArray? = null
    private var indicatorWidth = 0
    private var indicatorHeight = 0
    private var indicatorBottomSpace = 0
    private var tabCount = 0
    private var position = 0f

    fun setIndicatorColor(color: Int) {
        indicatorColor = color
    }

    fun setIndicatorColorEnd(color: Int) {
        indicatorColorEnd = color
    }

    fun setIndicatorColors(colors: IntArray?) {
        indicatorColors = colors
    }

    fun setIndicatorWidth(width: Int) {
        indicatorWidth = width
    }

    fun setIndicatorHeight(height: Int) {
        indicatorHeight = height
    }

    fun setIndicatorBottomSpace(space: Int) {
        indicatorBottomSpace = space
    }

    override fun onStateChanged(state: Int) {
    }

    override fun onItemsReported(items: List<TabItem>) {
        tabCount = items.size
        invalidate()
    }

    override fun onProgress(position: Int, progress: Float, maxProgress: Int) {
        this.position = position + progress
        invalidate()
    }

    override fun onCompleted(errorCode: Int) {
    }

    override fun onDraw(canvas: Canvas) {
        if (tabCount == 0) {
            return
        }
        val center = (position + 0.5f) * width / tabCount
        val left = center - indicatorWidth / 2f
        val bottom = (height - indicatorBottomSpace).toFloat()
        val colors = indicatorColors ?: if (indicatorColorEnd != 0) intArrayOf(indicatorColor, indicatorColorEnd) else null
        paint.shader = if (colors != null && colors.size > 1) {
            LinearGradient(left, 0f, left + indicatorWidth, 0f, colors, null, Shader.TileMode.CLAMP)
        } else null
        paint.color = indicatorColor
        canvas.drawRect(left, bottom - indicatorHeight, left + indicatorWidth, bottom, paint)
    }
}
