/*
 * Top-level functions in package ext that forward unchanged to same-named helpers in ui.util and
 * app.analytics. Those helpers are imported under aliases so that each wrapper calls its target
 * instead of calling itself.
 */
package ext

import android.view.View
import app.analytics.isNotEmpty as analyticsIsNotEmpty
import app.analytics.runAsync as analyticsRunAsync
import app.analytics.setSafeClickListener as analyticsSetSafeClickListener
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

/**
 * A plain two-argument function that calls the receiver form on value, so callers write
 * orDefault(x, d) instead of x.orDefault(d).
 */
fun <T> orDefault(value: T?, default: T): T = value.uiOrDefault(default)

fun <T : View> T.setSafeClickListener(block: T.() -> Unit) = analyticsSetSafeClickListener(block)

fun String?.isNotEmpty(): Boolean = analyticsIsNotEmpty()

/**
 * error defaults to an empty lambda, so a caller that omits it passes a handler that ignores the
 * Throwable.
 */
fun <T> runAsync(block: () -> T, res: (T) -> Unit, error: (Throwable) -> Unit = {}): io.reactivex.disposables.Disposable =
    analyticsRunAsync(block, res, error)
