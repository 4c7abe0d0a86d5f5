package ui.util

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/**
 * Views looked up by id on first read, through [LazyProperty].
 */
fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> =
    LazyProperty { activity, _ -> activity.findViewById<V>(id) }

fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> =
    LazyProperty { fragment, _ -> fragment.requireView().findViewById<V>(id) }
