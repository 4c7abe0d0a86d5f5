package chat.detail

import app.adapter.ItemDelegate
import app.adapter.QuickViewHolder
import app.res.ids.LayoutRes2
import com.bx.calmelor.trace.core.AppMethodBeat

/**
 * Supplies only a layout; the inflated view is shown as it is.
 */
class PlaceholderItemDelegate : ItemDelegate<ChatItem?> {

    override fun layoutRes(): Int {
        return LayoutRes2.layoutPlaceholder
    }

    override fun bindItem(holder: QuickViewHolder, item: ChatItem?, position: Int) {
        AppMethodBeat.i(16884)
        bindPlaceholder(holder, item, position)
        AppMethodBeat.o(16884)
    }

    /**
     * Does nothing besides the paired AppMethodBeat calls.
     */
    fun bindPlaceholder(holder: QuickViewHolder, item: ChatItem?, position: Int) {
        AppMethodBeat.i(16883)
        AppMethodBeat.o(16883)
    }
}
