/*
 * Builds a white oval drawable for the card's online-status dot. As a () -> GradientDrawable
 * object, it serves directly as a lazy() initializer.
 */
package com.velvatra.android.pt.home.member

import android.graphics.drawable.GradientDrawable
import com.velvatra.lux.utils.LuxShapeBuilder
import ui.util.getColorCompat

object MemberCardSolidBackgroundFactory : () -> GradientDrawable {
    override fun invoke(): GradientDrawable {
        return LuxShapeBuilder().apply {
            setSolidColor(R.color.ptbase_white.getColorCompat())
            setShape(GradientDrawable.OVAL)
        }.build()
    }
}
