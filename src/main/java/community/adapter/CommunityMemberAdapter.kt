/*
 * Shows a group's members as a typed list. Types 1 to 3 are bound to name, member and empty
 * binders, and member-row events are forwarded to one click callback. The adapter can also add a
 * type 3 row at the end when more data may follow, and it can remove a member's row by uid. Each
 * insertion or removal is reported to the view.
 */
package community.adapter

import android.text.TextUtils

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.basehome.repository.model.CommunityMemberItemDTO
import com.velvatra.android.pt.home.community.bean.CommunityMemberListResponse

import app.adapter.ExpandableItemAdapter
import app.adapter.QuickViewHolder
import app.chat.list.EmptyMemberBinder
import app.chat.list.MemberItemBinder
import app.chat.list.MemberNameBinder
import app.listener.OnItemEventListener
import app.util4.CollectionUtils

/**
 * @Description：群组成员的Adapter
 */
class CommunityMemberAdapter : ExpandableItemAdapter<CommunityMemberListResponse<Any>, QuickViewHolder>(null), OnItemEventListener {
    private var memberClickListener:((CommunityMemberItemDTO)->Unit)? = null

    fun setMemberClickListener(listener: ((CommunityMemberItemDTO) -> Unit)?) {
        memberClickListener = listener
    }
    init {
        AppMethodBeat.i(4704)
        addExpandRule(1, MemberNameBinder())
        addExpandRule(2, MemberItemBinder(this))
        addExpandRule(3, EmptyMemberBinder())
        AppMethodBeat.o(4704)
    }

    override fun onEvent(event: String?, data: Any?, extParams: Any?) {
        AppMethodBeat.i(4703)
        // Events with any other payload are ignored.
        if (data is CommunityMemberItemDTO) {
            memberClickListener?.invoke(data)
        }
        AppMethodBeat.o(4703)
    }

    fun addLoadMoreFooter() {
        AppMethodBeat.i(4700)
        // 如果最后一个元素是完全展示，不再添加footer
        if (!CollectionUtils.isEmpty(mData)) {
            // The footer is not added when the last row reports no more data. On an empty list the
            // footer is always added.
            if (mData.last().isNoMoreData()) {
                AppMethodBeat.o(4700)
                return
            }
        }
        val footer = CommunityMemberListResponse<Any>().apply { type = 3 }
        mData.add(footer)
        // The new row sits at size - 1 after the add. For example, 5 rows become 6 and position 5
        // is reported as inserted.
        notifyItemInserted(mData.size - 1)
        AppMethodBeat.o(4700)
    }

    fun removeMember(uid: String) {
        AppMethodBeat.i(4701)
        var itemIndex = -1
        // The last row whose member uid matches wins. Rows without a member payload compare a null
        // uid, so they never match the non-null uid.
        data.forEachIndexed { index, member ->
            val item = (member.data as? CommunityMemberItemDTO)
            if (TextUtils.equals(item?.uid, uid)) {
                itemIndex = index
            }
        }
        // When no row matched, itemIndex stays -1 and getOrNull returns null, so nothing is
        // removed.
        data.getOrNull(itemIndex)?.let {
            data.removeAt(itemIndex)
            notifyItemRemoved(itemIndex)
        }
        AppMethodBeat.o(4701)
    }
}
