/*
 * Binds the two-tab header of the community list from a BlockModel wrapped in a
 * CommunityAppListResponse. The header has a left tab with a count badge and a right tab. bind
 * paints both tabs and the badge from the model, then installs click handlers. When the tapped tab
 * is not already selected, its handler reports an event, sets the tapped tab's flag on the model
 * and clears the other, then repaints both. Selecting the left tab also zeroes relationCount and
 * hides the badge. The model is changed in place, so a later rebind of the same item shows the
 * last choice.
 */
package app.chat.list

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bx.calmelor.trace.core.AppMethodBeat
import com.qmuiteam.qmui.layout.QMUIRelativeLayout
import com.velvatra.android.pt.home.community.bean.BlockModel
import com.velvatra.android.pt.home.community.bean.CommunityAppListResponse
import com.velvatra.lib.reddot.view.BadgeView

import app.adapter.QuickViewHolder
import app.analytics.setSafeClickListener
import app.delegate.ItemDelegate
import app.listener.OnItemEventListener
import app.res.ChatViewIds
import app.res.ColorRes2
import app.res.Constants
import app.res.DrawableResIds
import app.tree.TypedItem
import ui.util.getColorCompat
import ui.util.setVisibleFlag
import ui.util.toIntValue

internal class CommunityAppListBinder(private val eventListener: OnItemEventListener?) : ItemDelegate<TypedItem> {

	override fun getLayoutResId(): Int = Constants.communityAppListLayout

	override fun bind(holder: QuickViewHolder, item: TypedItem?, position: Int) {
		AppMethodBeat.i(4776)
		// Anything other than a CommunityAppListResponse carrying a BlockModel is skipped without
		// touching the views.
		val response = item as? CommunityAppListResponse<*> ?: run {
			AppMethodBeat.o(4776)
			return
		}
		val data = response.data as? BlockModel ?: run {
			AppMethodBeat.o(4776)
			return
		}

		updateLeftSelection(holder, data.isLeftSelected)
		updateRightSelection(holder, data.isRightSelected)
		// A null count is treated as zero, which hides the badge.
		updateRelationCount(holder, data.relationCount ?: 0)

		holder.getView<View>(ChatViewIds.leftLayout)?.setSafeClickListener {
			AppMethodBeat.i(4739)
			if (!data.isLeftSelected) {
				// The count is cleared on the model before the event fires, so a listener reading
				// data.relationCount already sees 0.
				data.relationCount = 0

				eventListener?.onEvent("select_related_to_me", data, "")
				// 切换选中
				updateRelationCount(holder, 0)
				data.isLeftSelected = true
				data.isRightSelected = false
				updateLeftSelection(holder, selected = true)
				updateRightSelection(holder, false)
			}
			AppMethodBeat.o(4739)
		}
		holder.getView<View>(ChatViewIds.rightLayout)?.setSafeClickListener {
			AppMethodBeat.i(4770)
			// Unlike the left tab, choosing this one leaves relationCount and the badge unchanged.
			if (!data.isRightSelected) {
				eventListener?.onEvent("select_featured_msg", data, "")
				// 切换选中
				data.isRightSelected = true
				data.isLeftSelected = false
				updateRightSelection(holder, selected = true)
				updateLeftSelection(holder, selected = false)
			}
			AppMethodBeat.o(4770)
		}
		AppMethodBeat.o(4776)
	}

	private fun updateLeftSelection(holder: QuickViewHolder, selected: Boolean) {
		AppMethodBeat.i(4778)
		// When selected, the tab gets 8-unit corners, a 2-unit shadow at 0.2 alpha and the
		// selected fill. When unselected, it keeps the corners, drops the shadow and sets colour
		// 0, which is fully transparent.
		holder.getView<QMUIRelativeLayout>(ChatViewIds.leftLayout)?.run {
			if (selected) {
				// 设置圆角阴影及填充背景
				setRadiusAndShadow(toIntValue(8), toIntValue(2), 0.2f)
				setBackgroundColor(ColorRes2.selectedBackgroundColor.getColorCompat())
			} else {
				// 设置圆角阴影及填充背景
				setRadiusAndShadow(toIntValue(8), 0, 0.0f)
				setBackgroundColor(0)
			}
		}
		// The title colour, the font weight and the icon drawable are all set in both branches, so
		// a reused view never keeps the other state's look.
		if (selected) {
			// 修改文字、提示背景
			holder.getView<TextView>(ChatViewIds.leftTitle)?.run {
				setTextColor(ColorRes2.selectedTextColor.getColorCompat())
				typeface = Typeface.DEFAULT_BOLD
			}
			holder.getView<ImageView>(ChatViewIds.leftIcon)?.setBackgroundResource(DrawableResIds.leftIconSelected)
		} else {
			holder.getView<TextView>(ChatViewIds.leftTitle)?.run {
				setTextColor(ColorRes2.normalTextColor.getColorCompat())
				typeface = Typeface.DEFAULT
			}
			holder.getView<ImageView>(ChatViewIds.leftIcon)?.setBackgroundResource(DrawableResIds.leftIconNormal)
		}
		AppMethodBeat.o(4778)
	}

	private fun updateRightSelection(holder: QuickViewHolder, selected: Boolean) {
		AppMethodBeat.i(4781)
		// Mirrors updateLeftSelection using the right-hand view ids, so keep the two in step when
		// changing either tab's look.
		holder.getView<QMUIRelativeLayout>(ChatViewIds.rightLayout)?.run {
			if (selected) {
				// 设置圆角阴影及填充背景
				setRadiusAndShadow(toIntValue(8), toIntValue(2), 0.2f)
				setBackgroundColor(ColorRes2.selectedBackgroundColor.getColorCompat())
			} else {
				// 设置圆角阴影及填充背景
				setRadiusAndShadow(toIntValue(8), 0, 0.0f)
				setBackgroundColor(0)
			}
		}

		if (selected) {
			// 修改文字、提示背景
			holder.getView<TextView>(ChatViewIds.rightTitle)?.run {
				setTextColor(ColorRes2.selectedTextColor.getColorCompat())
				typeface = Typeface.DEFAULT_BOLD
			}
			holder.getView<ImageView>(ChatViewIds.rightIcon)?.setBackgroundResource(DrawableResIds.rightIconSelected)
		} else {
			holder.getView<TextView>(ChatViewIds.rightTitle)?.run {
				setTextColor(ColorRes2.normalTextColor.getColorCompat())
				typeface = Typeface.DEFAULT
			}
			holder.getView<ImageView>(ChatViewIds.rightIcon)?.setBackgroundResource(DrawableResIds.rightIconNormal)
		}
		AppMethodBeat.o(4781)
	}

	private fun updateRelationCount(holder: QuickViewHolder, count: Int) {
		AppMethodBeat.i(4783)
		holder.getView<BadgeView>(ChatViewIds.relationBadge)?.run {
			// Example: 150 shows "99+", 7 shows "7", and 0 or a negative count gives empty text
			// with the badge hidden.
			setBadgeText(when {
				count > 99 -> "99+"
				count > 0 -> count.toString()
				else -> ""
			})
			setVisibleFlag(count > 0)
		}
		AppMethodBeat.o(4783)
	}
}
