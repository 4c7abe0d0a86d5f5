package com.velvatra.android.pt.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout
import com.velvatra.adapter.BaseQuickAdapter
import com.velvatra.android.pt.model.PraiseDto
import ui.util.toIntValue

/**
 * Content of the praise popup: the praise grid on a white card with a small triangle on the edge
 * that faces the anchor (the top edge for TOP, the bottom edge for BOTTOM), at the given offset.
 */
class ChatMessageDetailPraiseView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    class TriangParams(val gravity: Gravity) {
        enum class Gravity { TOP, BOTTOM }
    }

    private val praiseView = PraiseView(context)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val path = Path()
    private val triangleHeight = 8.toIntValue()
    private var triangleParams = TriangParams(TriangParams.Gravity.TOP)
    private var triangleOffset = 0

    init {
        setWillNotDraw(false)
        praiseView.setBackgroundColor(Color.WHITE)
        // The grid grows with its rows up to half the screen, then scrolls.
        praiseView.setmMaxHeight(ui.util.ScreenUtils.getScreenHeight() / 2)
        addView(praiseView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        applyPadding()
    }

    /** With operation rows the emoji are collapsed to the first row behind an expand button. */
    fun setHasOpertaion(hasOperation: Boolean) {
        praiseView.setExpandEnable(hasOperation)
    }

    fun setDatas(datas: List<PraiseDto>) {
        praiseView.setEmoji(datas)
    }

    fun setOnEmojiItemClickListener(listener: BaseQuickAdapter.OnItemClickListener) {
        praiseView.setOnEmojiItemClick(listener)
    }

    fun setTriangleParams(params: TriangParams) {
        triangleParams = params
        applyPadding()
    }

    /** The x of the triangle's left corner, in this view's coordinates. */
    fun setTriangleOffset(offset: Int) {
        triangleOffset = offset
        invalidate()
    }

    private fun applyPadding() {
        when (triangleParams.gravity) {
            TriangParams.Gravity.TOP -> setPadding(0, triangleHeight, 0, 0)
            TriangParams.Gravity.BOTTOM -> setPadding(0, 0, 0, triangleHeight)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = triangleOffset.toFloat()
        val width = triangleHeight * 2f
        path.reset()
        when (triangleParams.gravity) {
            TriangParams.Gravity.TOP -> {
                path.moveTo(left, triangleHeight.toFloat())
                path.lineTo(left + width / 2, 0f)
                path.lineTo(left + width, triangleHeight.toFloat())
            }
            TriangParams.Gravity.BOTTOM -> {
                val bottom = height.toFloat()
                path.moveTo(left, bottom - triangleHeight)
                path.lineTo(left + width / 2, bottom)
                path.lineTo(left + width, bottom - triangleHeight)
            }
        }
        path.close()
        canvas.drawPath(path, paint)
    }
}
