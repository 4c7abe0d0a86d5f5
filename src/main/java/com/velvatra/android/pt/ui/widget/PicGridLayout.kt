package com.velvatra.android.pt.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import com.elralix.ui.widget.yppmageview.YppImageView
import com.velvatra.android.pt.model.PicGridModel

/**
 * Grid of message pictures: one picture spans the given width, two or four go two a row, others
 * three a row (at most nine). A tap hands the picture's view and index to the click callback.
 */
class PicGridLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GridLayout(context, attrs) {

    fun setPicData(width: Int, pics: List<PicGridModel>, onClick: (View?, Int?) -> Unit) {
        removeAllViews()
        visibility = if (pics.isEmpty()) View.GONE else View.VISIBLE
        val shown = pics.take(9)
        columnCount = when (shown.size) {
            1 -> 1
            2, 4 -> 2
            else -> 3
        }
        val size = width / columnCount
        shown.forEachIndexed { index, pic ->
            val image = YppImageView(context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            image.layoutParams = LayoutParams().apply {
                this.width = size
                this.height = size
            }
            image.loadUrl(pic.thumbnailUrl)
            image.setOnClickListener { onClick(it, index) }
            image.setOnLongClickListener { longClick?.invoke(it, index); longClick != null }
            addView(image)
        }
    }

    private var longClick: ((View?, Int?) -> Unit)? = null

    /** A long press on a picture hands its view and index to the callback. */
    fun setOnLongClick(onLongClick: (View?, Int?) -> Unit) {
        longClick = onLongClick
    }
}
