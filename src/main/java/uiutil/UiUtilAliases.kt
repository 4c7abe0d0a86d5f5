package uiutil

import android.view.View
import ui.util.getStringById as uiGetStringById

/*
 * The ui.util view and resource helpers under the names that this package's callers import.
 */

fun getStringById(resId: Int): String? = uiGetStringById(resId)
