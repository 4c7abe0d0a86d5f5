package app.chat.list

import android.view.View
import android.widget.TextView
import app.adapter.QuickViewHolder
import app.delegate.ItemDelegate
import app.listener.OnItemEventListener
import app.res.ChatViewIds
import app.res.ColorRes2
import app.res.Constants
import app.tree.TypedItem
import com.velvatra.android.pt.basehome.repository.model.ChatClassifyDTO
import com.velvatra.android.pt.home.community.bean.CommunityAppListResponse
import ui.util.getColorCompat

/**
 * Chat row of the channel list (a channel of its own or one inside a group): its name, selected
 * look; a tap on a row not selected yet hands the chat on as "select_sub_title". A link row is
 * handed on without being selected.
 */
internal class ChatClassifyBinder2(private val eventListener: OnItemEventListener?) : ItemDelegate<TypedItem> {

	override fun getLayoutResId(): Int = Constants.chatClassifySubLayout

	override fun bind(holder: QuickViewHolder, item: TypedItem?, position: Int) {
		val data = (item as? CommunityAppListResponse<*>)?.data as? ChatClassifyDTO ?: return
		holder.getView<TextView>(ChatViewIds.classifyName)?.text = data.name
		updateSelection(holder, data.isSelected)
		holder.getView<View>(ChatViewIds.classifyLayout)?.setOnClickListener {
			if (!data.isSelected) {
				eventListener?.onEvent("select_sub_title", data, "")
				if (!data.isLink()) {
					data.isSelected = true
					updateSelection(holder, true)
				}
			}
		}
	}

	private fun updateSelection(holder: QuickViewHolder, selected: Boolean) {
		holder.getView<View>(ChatViewIds.classifyLayout)?.setBackgroundColor(
				if (selected) ColorRes2.selectedBackgroundColor.getColorCompat() else 0)
	}
}
