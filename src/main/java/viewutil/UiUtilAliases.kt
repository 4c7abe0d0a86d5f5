package viewutil

import android.view.View
import ui.util.setVisibleFlag as uiSetVisibleFlag

/*
 * The ui.util view and resource helpers under the names that this package's callers import.
 */

fun View.setVisibleFlag(visible: Boolean) = uiSetVisibleFlag(visible)
