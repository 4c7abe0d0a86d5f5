/*
 * Shows a code string as a horizontal row of fixed-size bold boxes, one TextView per character.
 * setText clears the row and adds the views in order, using the current size, color, text-size and
 * background fields. Changing those fields therefore affects only views built by a later setText
 * call. For example, "4821" gives four 56-by-56 boxes, each with 10-unit margins on both sides,
 * which leaves 20 units between neighbouring boxes.
 */
package com.elralix.verification.video

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import com.bx.calmelor.trace.core.AppMethodBeat

import ui.util.getDrawableCompat
import ui.util.toIntValue

/**
 * @description ${视频认证展示自定义Code码View}
 */
class VideoVerifyCodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    var itemWidth: Int = 56.toIntValue()
    var itemHeight: Int = 56.toIntValue()
    var textColor = Color.WHITE
    var textSize = 30.toIntValue()
    val itemDividerWidth = 10.toIntValue()
    var itemBackground: Drawable? = null

    init {
        AppMethodBeat.i(3269)
        orientation = HORIZONTAL
        // The background is loaded once here; if it is set to null later, new boxes keep the
        // TextView's default background.
        itemBackground = getDrawableCompat(R.drawable.bg_video_verify_code_item)
        AppMethodBeat.o(3269)
    }

    fun setText(code: String) {
        AppMethodBeat.i(3264)
        // Clearing first lets repeated calls replace the code; an empty string leaves the row
        // empty.
        removeAllViews()
        for (c in code) {
            addCharView(c)
        }
        AppMethodBeat.o(3264)
    }

    private fun addCharView(c: Char) {
        AppMethodBeat.i(3267)
        val textView = TextView(context)
        textView.text = c.toString()
        textView.setTextColor(textColor)
        textView.gravity = Gravity.CENTER
        textView.typeface = Typeface.DEFAULT_BOLD
        // Pixel units are used because textSize has already been converted by toIntValue.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        val lp = LayoutParams(itemWidth, itemHeight)
        lp.rightMargin = itemDividerWidth
        lp.leftMargin = itemDividerWidth
        itemBackground?.let {
            textView.background = it
        }
        addView(textView, lp)
        AppMethodBeat.o(3267)
    }


}
