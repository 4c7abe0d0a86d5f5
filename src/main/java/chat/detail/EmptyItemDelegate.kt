/*
 * Binds the list's empty-state row with a fixed image and hint text, ignoring the item and the
 * position. bind forwards to bindEmpty, which looks up both views through the holder and casts
 * them to their widget types.
 */
package chat.detail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.delegate.ItemDelegate
import app.adapter.QuickViewHolder
import app.res.ids.DrawableIds
import app.res.ids.IdResources
import app.res.ids.LayoutRes2
import app.res.ids.StringRes2
import com.bx.calmelor.trace.core.AppMethodBeat
import ui.util.ScreenUtils
import ui.util.setBottomPadding

class EmptyItemDelegate : ItemDelegate<ChatDetailItem?> {

    override fun getLayoutResId(): Int {
        return LayoutRes2.layoutEmpty
    }

    override fun bind(holder: QuickViewHolder, item: ChatDetailItem?, position: Int) {
        AppMethodBeat.i(16881)
        bindEmpty(holder, item, position)
        AppMethodBeat.o(16881)
    }

    fun bindEmpty(holder: QuickViewHolder, item: ChatDetailItem?, position: Int) {
        AppMethodBeat.i(16880)
        (holder.getView<View>(IdResources.ivEmpty) as ImageView).setImageResource(DrawableIds.emptyImage)
        (holder.getView<View>(IdResources.tvEmpty) as TextView).apply {
            setText(StringRes2.emptyHint)
            // 20dp is converted to pixels for the current screen density before being applied as
            // the text's bottom padding.
            setBottomPadding(ScreenUtils.dp2px(20f))
        }
        AppMethodBeat.o(16880)
    }
}
