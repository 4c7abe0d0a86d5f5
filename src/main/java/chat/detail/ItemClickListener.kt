/*
 * Callback for a click on a whole chat row, with its holder and data.
 */
package chat.detail

interface ItemClickListener {
    fun onItemClick(holder: ChatViewHolder, data: Any)
}
