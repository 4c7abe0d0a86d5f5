/*
 * Supplies the placeholder layout for the chat detail list. bind forwards to bindPlaceholder,
 * which sets nothing, so the row's content comes from the layout alone.
 */
package chat.detail

import app.delegate.ItemDelegate
import app.adapter.QuickViewHolder
import app.res.ids.LayoutRes2
import com.bx.calmelor.trace.core.AppMethodBeat

class PlaceholderItemDelegate : ItemDelegate<ChatDetailItem?> {

    override fun getLayoutResId(): Int {
        return LayoutRes2.layoutPlaceholder
    }

    override fun bind(holder: QuickViewHolder, item: ChatDetailItem?, position: Int) {
        AppMethodBeat.i(16884)
        bindPlaceholder(holder, item, position)
        AppMethodBeat.o(16884)
    }

    /**
     * The item and the position are unused.
     */
    fun bindPlaceholder(holder: QuickViewHolder, item: ChatDetailItem?, position: Int) {
        AppMethodBeat.i(16883)
        AppMethodBeat.o(16883)
    }
}
