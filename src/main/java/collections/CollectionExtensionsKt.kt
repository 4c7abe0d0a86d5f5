/*
 * Return the first or last element of a list, or null when the list is empty instead of throwing,
 * closing the AppMethodBeat.i call with the matching id on both exit paths.
 */
package collections

import com.bx.calmelor.trace.core.AppMethodBeat

/**
 * 集合扩展
 */

fun <T> List<T>.safeFirst(): T? {
    AppMethodBeat.i(13320);
    if (this.isEmpty()) {
        AppMethodBeat.o(13320);
        return null;
    }
    val safeFirst = this[0];
    AppMethodBeat.o(13320);
    return safeFirst;
}

fun <T> List<T>.safeLast(): T? {
    AppMethodBeat.i(13321);
    if (this.isEmpty()) {
        AppMethodBeat.o(13321);
        return null;
    }
    val safeLast = this[this.lastIndex];
    AppMethodBeat.o(13321);
    return safeLast;
}
