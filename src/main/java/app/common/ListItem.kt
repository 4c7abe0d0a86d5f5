package app.common

import app.tree.ExpandableNode
import app.tree.TypedItem

/**
 * Tree node with level fixed at 0; data starts null.
 */
class ListItem<F, T> : ExpandableNode<T>(), TypedItem {
    override var itemType: Int = 0
    override val level: Int = 0
    var data: F? = null
}
