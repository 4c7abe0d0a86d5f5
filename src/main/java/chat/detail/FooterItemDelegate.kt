/*
 * Supplies the footer layout for the chat detail list. Binding sets nothing, so the row shows only
 * what the layout defines.
 */
package chat.detail

import app.delegate.ItemDelegate
import app.adapter.QuickViewHolder
import app.res.ids.LayoutRes2
import com.bx.calmelor.trace.core.AppMethodBeat

class FooterItemDelegate : ItemDelegate<ChatDetailItem?> {

    override fun getLayoutResId(): Int {
        return LayoutRes2.layoutFooter
    }

    override fun bind(holder: QuickViewHolder, item: ChatDetailItem?, position: Int) {
        AppMethodBeat.i(16945)
        bindFooter(holder, item, position)
        AppMethodBeat.o(16945)
    }

    /**
     * The item and the position are both ignored.
     */
    fun bindFooter(holder: QuickViewHolder, item: ChatDetailItem?, position: Int) {
        AppMethodBeat.i(16944)
        AppMethodBeat.o(16944)
    }
}
