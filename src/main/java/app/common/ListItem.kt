/*
 * Expandable list node that holds an F payload and a settable item type, and always reports level
 * 0.
 */
package app.common

import app.tree.ExpandableNode
import app.tree.TypedItem

class ListItem<F, T> : ExpandableNode<T>(), TypedItem {
    private var itemType: Int = 0
    override fun getItemType(): Int = itemType
    fun setItemType(itemType: Int) { this.itemType = itemType }
    override fun getLevel(): Int = 0
    var data: F? = null
}
