/*
 * Shows a member group's name as a header row; only the item's name is read, never its data.
 */
package app.chat.list

import android.widget.TextView
import app.adapter.QuickViewHolder
import app.delegate.ItemDelegate
import app.res.ChatViewIds
import app.res.Constants
import com.velvatra.android.pt.home.community.bean.CommunityMemberListResponse

/** Group header row of the member list: shows the group's name. */
internal class MemberNameBinder : ItemDelegate<CommunityMemberListResponse<Any>> {

	override fun getLayoutResId(): Int = Constants.memberNameLayout

	override fun bind(holder: QuickViewHolder, item: CommunityMemberListResponse<Any>?, position: Int) {
		// A null item or null name shows an empty string, which clears any text the row held
		// before.
		holder.getView<TextView>(ChatViewIds.memberGroupName)?.text = item?.name ?: ""
	}
}
