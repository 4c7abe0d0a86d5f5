package uikit

import android.view.View
import ui.util.getColorCompat as uiGetColorCompat
import ui.util.getDrawableCompat as uiGetDrawableCompat
import ui.util.getStringById as uiGetStringById
import ui.util.setBottomPadding as uiSetBottomPadding
import ui.util.toFloatValue as uiToFloatValue
import ui.util.toIntValue as uiToIntValue

/*
 * The ui.util view and resource helpers under the names that this package's callers import.
 */

fun getColorCompat(colorResId: Int): Int = uiGetColorCompat(colorResId)

fun getDrawableCompat(resId: Int): android.graphics.drawable.Drawable? = uiGetDrawableCompat(resId)

fun getStringById(resId: Int): String? = uiGetStringById(resId)

fun View.setBottomPadding(value: Int) = uiSetBottomPadding(value)

fun Number.toFloatValue(): Float = uiToFloatValue()

fun Number.toIntValue(): Int = uiToIntValue()
