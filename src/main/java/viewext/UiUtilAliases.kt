/*
 * Each extension hands its arguments unchanged to a ui.util helper, ScreenUtils.findActivity or
 * the analytics click listener; the imports rename the targets so the local names don't call
 * themselves.
 */
package viewext

import android.app.Activity
import android.content.Context
import android.view.View
import app.analytics.setSafeClickListener as analyticsSetSafeClickListener
import ui.util.ScreenUtils
import ui.util.setBottomMargin as uiSetBottomMargin
import ui.util.setEndMargin as uiSetEndMargin
import ui.util.setGone as uiSetGone
import ui.util.setStartMargin as uiSetStartMargin
import ui.util.setTopMargin as uiSetTopMargin
import ui.util.setVisible as uiSetVisible

/*
 * The ui.util view and resource helpers under the names that this package's callers import.
 */

fun View.setBottomMargin(value: Int) = uiSetBottomMargin(value)

fun View.setEndMargin(value: Int) = uiSetEndMargin(value)

fun View.setGone(value: Boolean) = uiSetGone(value)

fun View.setStartMargin(value: Int) = uiSetStartMargin(value)

fun View.setTopMargin(value: Int) = uiSetTopMargin(value)

/**
 * The optional block is passed through as is, and the receiver comes back typed as T.
 */
fun <T : View> T.setVisible(value: Boolean, block: (T.() -> Unit)? = null): T = uiSetVisible(value, block)

val Context.activity: Activity? get() = ScreenUtils.findActivity(this)

/**
 * The wrapping lambda hands block the receiver itself, typed as T.
 */
fun <T : View> T.setSafeClickListener(block: (T) -> Unit) = analyticsSetSafeClickListener { block(this) }
