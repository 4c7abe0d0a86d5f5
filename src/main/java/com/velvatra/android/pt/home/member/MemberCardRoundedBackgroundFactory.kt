/*
 * Builds the background for the member card's root layout: a solid drawable in the first layer's
 * background colour, with a 16 radius (passed through toFloatValue) on the corners that
 * LuxShapeBuilder indexes as 0 and 1.
 */
package com.velvatra.android.pt.home.member

import android.graphics.drawable.GradientDrawable
import com.velvatra.lux.utils.LuxShapeBuilder
import ui.util.getColorCompat
import ui.util.toFloatValue

/**
 * Implementing () -> GradientDrawable lets this object be passed straight to lazy(), so each
 * fragment builds its drawable once, on first use.
 */
object MemberCardRoundedBackgroundFactory : () -> GradientDrawable {
    override fun invoke(): GradientDrawable {
        return LuxShapeBuilder().apply {
            setSolidColor(R.color.ptbase_color_bg_layer1.getColorCompat())
            setCornerRadius(0, 16f.toFloatValue())
            setCornerRadius(1, 16f.toFloatValue())
        }.build()
    }
}
