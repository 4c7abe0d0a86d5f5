/*
 * Contract for anything that reports an integer view type.
 */
package chat.detail

interface ItemViewType {
    fun getType(): Int
}
