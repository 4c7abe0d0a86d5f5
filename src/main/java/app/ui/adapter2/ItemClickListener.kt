/*
 * Tap callback for an item, given a nullable view, the holder and the item.
 */
package app.ui.adapter2

import android.view.View

interface ItemClickListener {
    fun onItemClick(view: View?, holder: BaseViewHolder, item: Any)
}
