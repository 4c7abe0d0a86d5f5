/*
 * Renders one emoji tab in the praise dialog's strip: an icon, a count badge with a cap, and a
 * selected state read from the dialog's pager. convert casts each item and passes it to
 * convertItem. The adapter stores no selection and recomputes it on every bind, so the dialog must
 * call notifyDataSetChanged when the page changes.
 */
package com.velvatra.android.pt.chatroom.detail.dialog

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.adapter.QuickViewHolder
import app.res.ids.IdResources
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.ui.widget.yppmageview.YppImageView
import com.velvatra.adapter.BaseQuickAdapter

class TabAdapter(
    layoutRes: Int,
    data: List<ChatMessageDetailPraiseDialogTabItemModel>,

    private val dialog: ChatMessageDetailPraiseDialog,
    private val items: List<ChatMessageDetailPraiseDialogTabItemModel>?

) : BaseQuickAdapter<Any, QuickViewHolder>(layoutRes, data) {

    override fun convert(helper: QuickViewHolder, item: Any?) {
        AppMethodBeat.i(17157);
        convertItem(helper, item as ChatMessageDetailPraiseDialogTabItemModel?)
        AppMethodBeat.o(17157);
    }

    private fun convertItem(helper: QuickViewHolder, item: ChatMessageDetailPraiseDialogTabItemModel?) {
        AppMethodBeat.i(17156);
        // A null item leaves the view as it was last bound; the trace call is closed before
        // returning.
        val model = item ?: let {
            AppMethodBeat.o(17156);
            return
        }
        val itemView = helper.itemView
        val position = helper.bindingAdapterPosition
        itemView.findViewById<YppImageView>(
            IdResources.pt_chatroom_detail_dialog_item_tab_praise_icon
        )
                .loadUrl(model.img)
        val vBadge = itemView.findViewById<TextView>(
            IdResources.pt_chatroom_detail_dialog_item_tab_praise_count
        )

        val count = model.count ?: 0

        // Counts of 99 and above show 99+, so 98 shows 98 while 99 already shows 99+; a null count
        // shows 0.
        vBadge.text = if (count >= 99) {
            "99+"
        } else {
            "$count"
        }
        // The tab is selected only when this holder's position equals the pager's current page; if
        // the dialog view or the pager is absent, the comparison is false.
        itemView.findViewById<ConstraintLayout>(IdResources.pt_chatroom_detail_dialog_item_tab_praise_container).isSelected =
                position == dialog.view?.findViewById<ViewPager2>(IdResources.pt_chatroom_detail_dialog_parise_users)?.currentItem
        AppMethodBeat.o(17156);
    }



}
