package resutil

import android.view.View
import ui.util.getColorCompat as uiGetColorCompat
import ui.util.getStringById as uiGetStringById

/*
 * The ui.util view and resource helpers under the names that this package's callers import.
 */

fun getColorCompat(colorResId: Int): Int = uiGetColorCompat(colorResId)

fun getStringById(resId: Int): String? = uiGetStringById(resId)
