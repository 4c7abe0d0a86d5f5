/*
 * Top-level functions and properties that forward each call unchanged to the ui.util helper of the
 * same name, imported under a ui prefix so that a local name never calls itself.
 */
package util

import android.view.View
import ui.util.applyLuxLineSpacing as uiApplyLuxLineSpacing
import ui.util.getColorCompat as uiGetColorCompat
import ui.util.getDimensionSize as uiGetDimensionSize
import ui.util.getStringById as uiGetStringById
import ui.util.isGone as uiIsGone
import ui.util.isVisible as uiIsVisible
import ui.util.setGone as uiSetGone
import ui.util.setInvisible as uiSetInvisible
import ui.util.setTopMargin as uiSetTopMargin
import ui.util.setVisibleFlag as uiSetVisibleFlag
import ui.util.toFloatValue as uiToFloatValue
import ui.util.toIntValue as uiToIntValue

/*
 * The ui.util view and resource helpers under the names that this package's callers import.
 */

fun android.widget.TextView.applyLuxLineSpacing(): android.widget.TextView = uiApplyLuxLineSpacing()

fun getColorCompat(colorResId: Int): Int = uiGetColorCompat(colorResId)

fun getDimensionSize(resId: Int): Int = uiGetDimensionSize(resId)

fun getStringById(resId: Int): String? = uiGetStringById(resId)

/**
 * Compiles to the same static signature as getStringById(Int) above, so it needs its own JVM name.
 */
@JvmName("stringById")
fun Int.getStringById(): String? = uiGetStringById(this)

val View.isGone: Boolean get() = uiIsGone

val View.isVisible: Boolean get() = uiIsVisible

fun View.setGone(value: Boolean) = uiSetGone(value)

fun View.setInvisible(value: Boolean) = uiSetInvisible(value)

fun View.setTopMargin(value: Int) = uiSetTopMargin(value)

fun View.setVisibleFlag(visible: Boolean) = uiSetVisibleFlag(visible)

fun Number.toFloatValue(): Float = uiToFloatValue()

fun Number.toIntValue(): Int = uiToIntValue()

/**
 * Same result as toIntValue; only the name differs.
 */
fun Number.toPixelSize(): Int = uiToIntValue()

/**
 * The extension Number.toFloatValue() already compiles to toFloatValue(Number), hence the JVM
 * name; this calls that extension.
 */
@JvmName("floatValueOf")
fun toFloatValue(value: Number): Float = value.toFloatValue()

/**
 * Renamed for the same clash with Number.toIntValue().
 */
@JvmName("intValueOf")
fun toIntValue(value: Number): Int = value.toIntValue()
