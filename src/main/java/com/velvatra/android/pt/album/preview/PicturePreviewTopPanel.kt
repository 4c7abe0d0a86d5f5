/*
 * A top bar for a picture preview screen, built entirely in code on a FrameLayout. It holds a
 * horizontal row with one icon-font back button and sits below the status bar on a top-to-bottom
 * gradient. The init block builds the views for every constructor overload, and slideVisibility
 * moves the bar up or down by its own measured height.
 */
package com.velvatra.android.pt.album.preview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.lux.utils.LuxShapeBuilder
import com.velvatra.lux.widget.LuxIconFont

import kotlin.jvm.JvmOverloads

import app.res3.AppResIds
import app.res3.ColorRes2

import ui.util.StatusBarUtils
import uikit.getColorCompat
import uikit.getStringById
import uikit.toIntValue

import viewext.activity
import viewext.setSafeClickListener

class PicturePreviewTopPanel @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private fun initViews(context: Context) {
        AppMethodBeat.i(995)
        // Clearing first keeps initViews from stacking a second row if it runs again.
        this.removeAllViews()
        val topPanel = LinearLayout(context)
        topPanel.orientation = LinearLayout.HORIZONTAL
        topPanel.gravity = Gravity.CENTER_VERTICAL
        topPanel.removeAllViews()

        val backButton = LuxIconFont(context)
        backButton.setPadding(8.toIntValue(), 8.toIntValue(), 8.toIntValue(), 8.toIntValue())
        backButton.setTextColor(getColorCompat(ColorRes2.BACKDROP_TEXT))
        backButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
        backButton.text = getStringById(AppResIds.STYLE_ID)
        backButton.setSafeClickListener {
            AppMethodBeat.i(979)
            // Calls the activity's back handling when the view's context resolves to an activity,
            // and does nothing otherwise.
            it.context.activity?.onBackPressed()
            AppMethodBeat.o(979)
        }
        topPanel.addView(backButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        this.addView(topPanel, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // The top padding adds the status bar height to keep the button below it. For example, a
        // status bar of 72 and a 18.toIntValue() of 54 give a top padding of 126.
        this.setPadding(8.toIntValue(), StatusBarUtils.getStatusBarHeight(context) + 18.toIntValue(), 16.toIntValue(), 0)

        val shapeDrawable = LuxShapeBuilder()
                .setGradientColors(intArrayOf(getColorCompat(ColorRes2.BACKDROP_LIGHT), getColorCompat(ColorRes2.BACKDROP)))
                .setOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
                .build()

        background = shapeDrawable
        AppMethodBeat.o(995)
    }

    init {
        AppMethodBeat.i(1004)
        initViews(context)
        AppMethodBeat.o(1004)
    }

    fun slideVisibility(isShow: Boolean) {
        AppMethodBeat.i(1003)
        // translationYBy is relative, so calls must alternate. With a height of 200, hiding moves
        // the bar to -200 and showing brings it back to 0, but two hides in a row reach -400.
        // Before the first measure, measuredHeight is 0 and nothing moves.
        animate().translationYBy(if (isShow) measuredHeight.toFloat() else -measuredHeight.toFloat()).start()
        AppMethodBeat.o(1003)
    }
}
