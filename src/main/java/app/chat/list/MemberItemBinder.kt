/*
 * Fills one member row from the item's data, which must be a CommunityMemberItemDTO, and passes
 * taps on the whole row to the optional listener as "member_click".
 */
package app.chat.list

import android.view.View
import android.widget.TextView
import app.adapter.QuickViewHolder
import app.delegate.ItemDelegate
import app.listener.OnItemEventListener
import app.res.ChatViewIds
import app.res.Constants
import com.elralix.ui.widget.yppmageview.YppImageView
import com.velvatra.android.pt.basehome.repository.model.CommunityMemberItemDTO
import com.velvatra.android.pt.home.community.bean.CommunityMemberListResponse

/** Member row of the member list: avatar, nickname and online dot; a tap hands the member on. */
internal class MemberItemBinder(private val eventListener: OnItemEventListener?) : ItemDelegate<CommunityMemberListResponse<Any>> {

	override fun getLayoutResId(): Int = Constants.memberItemLayout

	override fun bind(holder: QuickViewHolder, item: CommunityMemberListResponse<Any>?, position: Int) {
		// An item that is null, or that carries other data, returns before any view or click
		// listener is set.
		val member = item?.data as? CommunityMemberItemDTO ?: return
		holder.getView<YppImageView>(ChatViewIds.memberAvatar)?.loadUrl(member.avatar)
		holder.getView<TextView>(ChatViewIds.memberNickname)?.text = member.nickName ?: ""
		// GONE rather than INVISIBLE, so a hidden dot takes no room in the layout.
		holder.getView<View>(ChatViewIds.memberOnline)?.visibility = if (member.isShowOnline()) View.VISIBLE else View.GONE
		holder.itemView.setOnClickListener {
			// The third argument is the whole list item, so the listener gets both the member and
			// the item that wraps it.
			eventListener?.onEvent("member_click", member, item)
		}
	}
}
