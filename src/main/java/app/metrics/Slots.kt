/*
 * Internal contract reporting a count and resolving a position to an integer.
 */
package app.metrics

internal interface Slots {
    fun count(): Int
    fun resolve(position: Int): Int
}
