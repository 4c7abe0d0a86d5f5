package viewutil

import android.view.View
import ui.util.bindView as uiBindView
import ui.util.setVisibleFlag as uiSetVisibleFlag

/*
 * The ui.util view and resource helpers under the names that this package's callers import.
 */

fun View.setVisibleFlag(visible: Boolean) = uiSetVisibleFlag(visible)

fun <V : View> androidx.fragment.app.Fragment.bindView(id: Int): kotlin.properties.ReadOnlyProperty<androidx.fragment.app.Fragment, V> = uiBindView(id)
