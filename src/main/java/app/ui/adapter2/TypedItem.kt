/*
 * Gives an integer type, which ItemDelegate inherits to label row styles.
 */
package app.ui.adapter2

/**
 * 存在type
 */
interface TypedItem {

    val type: Int
}
