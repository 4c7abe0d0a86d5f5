/*
 * Long-press callback for an item, given a nullable view, the holder and the item.
 */
package app.ui.adapter2

import android.view.View

interface ItemLongClickListener {
    fun onItemLongClick(view: View?, holder: BaseViewHolder, item: Any): Boolean
}
