/*
 * Builds a compact list value: null for no elements, the bare element for one, and an ArrayList
 * once a second element arrives. unwrapList returns its argument unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines.lockfree

import kotlinx.coroutines.ASSERTIONS_ENABLED

internal class ListBuilder<E> {

    companion object {
        @JvmStatic
        fun unwrapList(list: Any? = null): Any? {
            return list
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun addToList(list: Any?, element: Any?): Any? {
            // an element must not be a list itself
            if (ASSERTIONS_ENABLED && element is List<*>) throw AssertionError()
            return if (list == null) {
                unwrapList(element) // single, but not a list
            } else if (list is ArrayList<*>) {
                (list as ArrayList<Any?>).add(element) // union
                unwrapList(list)
            } else {
                // On the second element, the old single value is moved into a new ArrayList of
                // capacity 4 followed by the new one, e.g. "a" plus "b" gives [a, b].
                ArrayList<Any?>(4).also {
                    it.add(list)
                    it.add(element)
                    unwrapList(it)
                }
            }

        }
    }


}
