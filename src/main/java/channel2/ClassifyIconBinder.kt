/*
 * Binds one category row showing an icon, a name and a state glyph from the wrapper's classify
 * data, using the icon-row layout.
 */
package channel2

import app.adapter.QuickViewHolder
import app.res.ids.IdResources
import app.res.ids.LayoutRes2
import app.res.ids.StringRes2
import app.tree.TypedItem
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.ui.widget.yppmageview.YppImageView
import com.velvatra.android.pt.chatroom.main.model.PTChannelModelWrapper
import com.velvatra.android.pt.ui.widget.PentaIconFontView
import app.delegate.ItemDelegate
import app.resources.views.getStringById

class ClassifyIconBinder : ItemDelegate<PTChannelModelWrapper> {

    /**
     * Forwards to bindItem, wrapping the call in its own trace section.
     */
    override fun bind(holder: QuickViewHolder, typedItem: PTChannelModelWrapper?, position: Int) {
        AppMethodBeat.i(20326)
        bindItem(holder, typedItem as PTChannelModelWrapper?, position)
        AppMethodBeat.o(20326)
    }

    override fun getLayoutResId(): Int {
        return LayoutRes2.itemClassifyIcon
    }

    /**
     * A null item or a null classify object leaves the icon URL and name null, and the state glyph
     * is cleared.
     */
    fun bindItem(holder: QuickViewHolder, item: PTChannelModelWrapper?, position: Int) {
        AppMethodBeat.i(20325)
        val ivIcon = holder.getView<YppImageView>(IdResources.classifyIcon)
        ivIcon.loadUrl(item?.chatClassifyDTO?.icon)
        holder.setText3(IdResources.classifyName,
                item?.chatClassifyDTO?.name)
        // Selected glyph wins over the do-not-disturb glyph; otherwise cleared.
        val stateView = holder.getView<PentaIconFontView>(IdResources.classifyState)
        // The selected check comes first, so a selected category that is also set to show
        // do-not-disturb shows only the selected glyph.
        if (item != null && item.isSelected) {
            stateView.setText(getStringById(StringRes2.iconSelected))
        } else if (item?.chatClassifyDTO?.isShowDisturb() == true) {
            stateView.setText(getStringById(StringRes2.iconDisturb))
        } else {
            // Clearing here means a reused holder does not keep a glyph left over from an earlier
            // row.
            stateView.text = null
        }
        AppMethodBeat.o(20325)
    }

}
