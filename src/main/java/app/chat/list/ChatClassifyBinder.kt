/*
 * Binds one classification chip in the chat list. bind unwraps a CommunityAppListResponse whose
 * data is a ChatClassifyDTO, shows its name, and draws the selected look from isSelected. A click
 * on an unselected chip reports "select_square", marks the DTO selected and redraws it, while a
 * click on an already selected chip does nothing.
 */
package app.chat.list

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.basehome.repository.model.ChatClassifyDTO
import com.velvatra.android.pt.home.community.bean.CommunityAppListResponse
import com.velvatra.lux.utils.LuxShapeBuilder

import app.adapter.QuickViewHolder
import app.analytics.setSafeClickListener
import app.delegate.ItemDelegate
import app.listener.OnItemEventListener
import app.res.ChatViewIds
import app.res.ColorRes2
import app.res.Constants
import app.tree.TypedItem
import ui.util.getColorCompat
import ui.util.toFloatValue

internal class ChatClassifyBinder(val eventListener: OnItemEventListener?) : ItemDelegate<TypedItem> {

	override fun getLayoutResId(): Int = Constants.chatClassifyLayout

	/**
	 * Built on first use and then shared by every selected row this binder instance draws: a solid
	 * fill with an 8-unit corner radius converted by toFloatValue.
	 */
	private val selectedBackground: GradientDrawable by lazy {
		AppMethodBeat.i(4809)
		LuxShapeBuilder()
				.apply {
					setSolidColor(ColorRes2.selectedBackgroundColor.getColorCompat())
					setCornerRadius(pxValue = toFloatValue(8.0f))
				}
				.build()
				.also {
					AppMethodBeat.o(4809)
				}
	}

	override fun bind(holder: QuickViewHolder, item: TypedItem?, position: Int) {
		AppMethodBeat.i(4814)
		// Any other item type, or a response carrying other data, returns without touching the
		// views.
		val response = item as? CommunityAppListResponse<*> ?: run {
			AppMethodBeat.o(4814)
			return
		}
		val data = response.data as? ChatClassifyDTO ?: run {
			AppMethodBeat.o(4814)
			return
		}

		updateSelection(holder, data.isSelected)
		holder.getView<TextView>(ChatViewIds.classifyName)?.text = data.name
		holder.getView<View>(ChatViewIds.classifyLayout)?.setSafeClickListener {
			AppMethodBeat.i(4807)
			// Nothing here clears isSelected on other chips or redraws them.
			if (!data.isSelected) {
				// 切换选中
				eventListener?.onEvent("select_square", data, "")
				data.isSelected = true
				updateSelection(holder, selected = true)
			}
			AppMethodBeat.o(4807)
		}
		AppMethodBeat.o(4814)
	}

	private fun updateSelection(holder: QuickViewHolder, selected: Boolean) {
		AppMethodBeat.i(4815)
		holder.getView<View>(ChatViewIds.classifyLayout)?.run {
			// Both branches set the background and the elevation, so a rebound view never keeps a
			// previous row's selected look.
			background = if (selected) selectedBackground else null
			elevation = if (selected) toFloatValue(2.0f) else 0f
		}
		AppMethodBeat.o(4815)
	}
}
