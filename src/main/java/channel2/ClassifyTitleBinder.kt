/*
 * Binds a category title row by writing the category name into the title view of the title layout,
 * with each step traced.
 */
package channel2

import app.adapter.QuickViewHolder
import app.res.ids.IdResources
import app.res.ids.LayoutRes2
import app.tree.TypedItem
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.chatroom.main.model.PTChannelModelWrapper
import app.delegate.ItemDelegate

class ClassifyTitleBinder : ItemDelegate<PTChannelModelWrapper> {
    /**
     * Forwards to bindTitle inside a separate trace section, so the outer and inner calls are
     * traced with different ids.
     */
    override fun bind(holder: QuickViewHolder, typedItem: PTChannelModelWrapper?, position: Int) {
        AppMethodBeat.i(20316)
        bindTitle(holder, typedItem as PTChannelModelWrapper?, position)
        AppMethodBeat.o(20316)
    }

    override fun getLayoutResId(): Int {
        return LayoutRes2.itemClassifyTitle
    }

    /**
     * A null item or missing classify data sends a null name to setText3.
     */
    fun bindTitle(holder: QuickViewHolder, item: PTChannelModelWrapper?, position: Int) {
        AppMethodBeat.i(20315)
        holder.setText3(IdResources.classifyTitle,
                item?.chatClassifyDTO?.name)
        AppMethodBeat.o(20315)
    }
}
