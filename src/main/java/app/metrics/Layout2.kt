/*
 * Internal contract exposing a layout's height, width and whether it is empty.
 */
package app.metrics

internal interface Layout2 {
    val height: Int
    val width: Int
    val isEmpty: Boolean
}
