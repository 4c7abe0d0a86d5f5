package chat.detail

import app.adapter.ItemDelegate
import app.adapter.QuickViewHolder
import app.res.ids.LayoutRes2
import com.bx.calmelor.trace.core.AppMethodBeat

/**
 * Supplies only a layout; binding leaves the view unchanged.
 */
class FooterItemDelegate : ItemDelegate<ChatItem?> {

    override fun layoutRes(): Int {
        return LayoutRes2.layoutFooter
    }

    override fun bindItem(holder: QuickViewHolder, item: ChatItem?, position: Int) {
        AppMethodBeat.i(16945)
        bindFooter(holder, item, position)
        AppMethodBeat.o(16945)
    }

    /**
     * Does nothing besides the paired AppMethodBeat calls.
     */
    fun bindFooter(holder: QuickViewHolder, item: ChatItem?, position: Int) {
        AppMethodBeat.i(16944)
        AppMethodBeat.o(16944)
    }
}
