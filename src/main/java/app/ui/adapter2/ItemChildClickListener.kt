/*
 * Callback given the holder and the item behind a tapped child view.
 */
package app.ui.adapter2

interface ItemChildClickListener {
    fun onItemChildClick(holder: BaseViewHolder, item: Any)
}
