package com.velvatra.lux.component.tab

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import tabview.TabTitleView

/**
 * A tab's title in the tab strip: the normal colour, size and weight while its tab is not
 * selected, the selected ones while it is. It keeps the id of the badge that marks its tab.
 */
class CommonTitleBadgeView(context: Context) : AppCompatTextView(context), TabTitleView {
    private var selectedColor = 0
    private var normalColor = 0
    private var selectedSize = 0
    private var normalSize = 0
    private var selectedBold = false
    private var normalBold = false
    private var hideRedDotWhenSelect = true
    private var badgeId: String? = null

    init {
        gravity = Gravity.CENTER
    }

    fun setSelectedColor(color: Int) {
        selectedColor = color
    }

    fun setNormalColor(color: Int) {
        normalColor = color
    }

    fun setSelectedSize(size: Int) {
        selectedSize = size
    }

    fun setNormalSize(size: Int) {
        normalSize = size
    }

    fun setTitleSelectedIsBold(bold: Boolean) {
        selectedBold = bold
    }

    fun setTitleIsBold(bold: Boolean) {
        normalBold = bold
    }

    fun setHideRedDotWhenSelect(hide: Boolean) {
        hideRedDotWhenSelect = hide
    }

    fun setBadeId(id: String?) {
        badgeId = id
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        show(normalColor, normalSize, normalBold)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        show(selectedColor, selectedSize, selectedBold)
    }

    private fun show(color: Int, size: Int, bold: Boolean) {
        setTextColor(color)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
        typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
}
