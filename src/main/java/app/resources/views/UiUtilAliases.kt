/*
 * Re-exports the ui.util colour, string, visibility and number helpers under the same names in
 * this package. Each function passes its arguments straight to the original, which is imported
 * under a ui-prefixed name.
 */
package app.resources.views

import android.view.View
import ui.util.getColorCompat as uiGetColorCompat
import ui.util.getStringById as uiGetStringById
import ui.util.setVisible as uiSetVisible
import ui.util.setVisibleFlag as uiSetVisibleFlag
import ui.util.toFloatValue as uiToFloatValue
import ui.util.toIntValue as uiToIntValue

/*
 * The ui.util view and resource helpers under the names that this package's callers import.
 */

fun getColorCompat(colorResId: Int): Int = uiGetColorCompat(colorResId)

fun getStringById(resId: Int): String? = uiGetStringById(resId)

/**
 * The result is typed T, the receiver's own type, so calls can chain; block is passed on
 * unchanged.
 */
fun <T : View> T.setVisible(value: Boolean, block: (T.() -> Unit)? = null): T = uiSetVisible(value, block)

fun View.setVisibleFlag(visible: Boolean) = uiSetVisibleFlag(visible)

/**
 * Without JvmName, this top-level function would clash on the JVM with the View extension above,
 * since both take a View and a Boolean. Java callers use setVisibleFlagOf.
 */
@JvmName("setVisibleFlagOf")
fun setVisibleFlag(view: View, visible: Boolean) = view.uiSetVisibleFlag(visible)

fun Number.toFloatValue(): Float = uiToFloatValue()

fun Number.toIntValue(): Int = uiToIntValue()
