package app.chat.list

import app.adapter.QuickViewHolder
import app.delegate.ItemDelegate
import app.res.Constants
import com.velvatra.android.pt.home.community.bean.CommunityMemberListResponse

/** Footer row of the member list, shown once no more members follow. */
internal class EmptyMemberBinder : ItemDelegate<CommunityMemberListResponse<Any>> {

	override fun getLayoutResId(): Int = Constants.memberFooterLayout

	override fun bind(holder: QuickViewHolder, item: CommunityMemberListResponse<Any>?, position: Int) {}
}
