/*
 * Long-press callback for a whole chat row, returning a Boolean.
 */
package chat.detail

interface ItemLongClickListener {
    fun onItemLongClick(holder: ChatViewHolder, data: Any): Boolean
}
