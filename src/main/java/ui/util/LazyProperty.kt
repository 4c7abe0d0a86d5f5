/*
 * A property delegate that runs initializer on the first read and caches its result for later
 * reads.
 */
package ui.util

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class LazyProperty<in T, out V>(private val initializer: (T, KProperty<*>) -> V) :
    ReadOnlyProperty<T, V> {
    private var value: Any? = UNINITIALIZED

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        if (value == UNINITIALIZED) {
            value = initializer(thisRef, property)
        }
        @Suppress("UNCHECKED_CAST")
        return value as V
    }

    /**
     * A private sentinel rather than null, so a null result is cached too and the initializer does
     * not run again.
     */
    private object UNINITIALIZED
}
