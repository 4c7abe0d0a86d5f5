package com.velvatra.lux.component.tab

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.tab.TabAdapter
import tabview.TabTitleView

/**
 * A row of tab titles made by its TabAdapter, which gets the strip's style (dark selected titles,
 * grey others); the selected title is shown selected, the others not. The adapter's
 * notifyDataSetChanged, or this layout's, makes the titles again.
 */
class LuxTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var adapter: TabAdapter? = null
    private var selected = 0
    private val observer = object : DataSetObserver() {
        override fun onChanged() {
            notifyDataSetChanged()
        }
    }

    init {
        orientation = HORIZONTAL
    }

    fun setAdapter(adapter: TabAdapter?) {
        this.adapter?.unregisterDataSetObserver(observer)
        this.adapter = adapter
        adapter?.registerDataSetObserver(observer)
        adapter?.applyStyle(TabAdapter.TabStyle(this).apply {
            selectedColor = 0xFF1D1F24.toInt()
            normalColor = 0xFF8A8F99.toInt()
            textSize = 15
            selectedSize = 16
            selectedBold = true
        })
        notifyDataSetChanged()
    }

    fun notifyDataSetChanged() {
        removeAllViews()
        val tabs = adapter ?: return
        for (index in 0 until tabs.count) {
            val title = tabs.createTitleView(context, index)
            if (title is View) {
                addView(title)
            }
        }
        onPageSelected(selected.coerceAtMost(maxOf(tabs.count - 1, 0)))
    }

    /** Shows the title at index as selected. */
    fun onPageSelected(index: Int) {
        selected = index
        for (i in 0 until childCount) {
            val title = getChildAt(i) as? TabTitleView ?: continue
            if (i == index) title.onSelected(i, childCount) else title.onDeselected(i, childCount)
        }
    }
}
