package ext

import android.view.View
import ui.util.getColorCompat as uiGetColorCompat
import ui.util.orDefault as uiOrDefault
import ui.util.getDrawableCompat as uiGetDrawableCompat
import ui.util.setVisibleFlag as uiSetVisibleFlag
import ui.util.toFloatValue as uiToFloatValue
import ui.util.toIntValue as uiToIntValue

/*
 * The ui.util view and resource helpers under the names that this package's callers import.
 */

fun getColorCompat(colorResId: Int): Int = uiGetColorCompat(colorResId)

fun getDrawableCompat(resId: Int): android.graphics.drawable.Drawable? = uiGetDrawableCompat(resId)

fun View.setVisibleFlag(visible: Boolean) = uiSetVisibleFlag(visible)

fun Number.toFloatValue(): Float = uiToFloatValue()

fun Number.toIntValue(): Int = uiToIntValue()

fun <T> orDefault(value: T?, default: T): T = value.uiOrDefault(default)
