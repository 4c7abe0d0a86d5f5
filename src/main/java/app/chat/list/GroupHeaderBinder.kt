package app.chat.list

import android.widget.TextView
import app.adapter.QuickViewHolder
import app.common.ListItem
import app.delegate.ItemDelegate
import app.res.ChatViewIds
import app.res.Constants
import app.tree.TypedItem
import com.velvatra.android.pt.basehome.repository.model.ChatClassifyDTO

/**
 * Group row of the channel list: the group's name and whether it is open; the adapter opens and
 * closes it on a tap.
 */
internal class GroupHeaderBinder : ItemDelegate<TypedItem> {

	override fun getLayoutResId(): Int = Constants.chatGroupHeaderLayout

	override fun bind(holder: QuickViewHolder, item: TypedItem?, position: Int) {
		val group = item as? ListItem<*, *> ?: return
		holder.getView<TextView>(ChatViewIds.groupName)?.text = (group.data as? ChatClassifyDTO)?.name
		holder.getView<TextView>(ChatViewIds.groupArrow)?.text = if (group.isExpanded) "▾" else "▸"
	}
}
