/*
 * Long-press callback for a child view, given the holder and item, returning a Boolean.
 */
package app.ui.adapter2

interface ItemChildLongClickListener {
    fun onItemChildLongClick(holder: BaseViewHolder, item: Any): Boolean
}
