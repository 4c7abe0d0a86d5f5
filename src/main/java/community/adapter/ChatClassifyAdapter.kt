/*
 * Drives a tree list of chat categories. Four item types map to binders, taps on expandable rows
 * toggle them, and binder events arrive through onEvent. One selectedItem is tracked: either the
 * BlockModel carried by the item at position 0 or a ChatClassifyDTO from a chat row. onEvent and
 * selectByEnterType first clear the old item's flags and refresh its row, and only then record the
 * new item; onEvent also forwards the event to the listener.
 */
package community.adapter

import android.text.TextUtils
import android.view.View

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.adapter.BaseQuickAdapter
import com.velvatra.android.pt.basehome.repository.model.ChatClassifyDTO
import com.velvatra.android.pt.home.community.bean.BlockModel
import com.velvatra.android.pt.home.community.bean.CommunityAppListResponse

import app.adapter.ExpandableItemAdapter
import app.adapter.QuickViewHolder
import app.analytics.ActionThrottle
import app.chat.list.ChatClassifyBinder
import app.chat.list.ChatClassifyBinder2
import app.chat.list.CommunityAppListBinder
import app.chat.list.GroupHeaderBinder
import app.listener.OnItemEventListener
import app.tree.ExpandableNode
import app.tree.TypedItem

/**
 * @Description：聊天列表的Adapter
 */
class ChatClassifyAdapter : ExpandableItemAdapter<TypedItem, QuickViewHolder>(null),
    OnItemEventListener {
    /**
     * clearPreviousSelection only reacts when this holds a BlockModel or a ChatClassifyDTO.
     */
    var selectedItem: Any? = null
    private var itemClickListener: ((String?, Any?) -> Unit)? = null

    fun setItemClickListener(listener: ((String?, Any?) -> Unit)?) {
        itemClickListener = listener
    }

    init {
        AppMethodBeat.i(4698)
        // Keys 1 to 4 are item types. Binders built with this adapter report back through onEvent.
        addExpandRule(1, CommunityAppListBinder(this))
        addExpandRule(2, ChatClassifyBinder(this))
        addExpandRule(3, GroupHeaderBinder())
        addExpandRule(4, ChatClassifyBinder2(this))

        bindItemClick()
        AppMethodBeat.o(4698)
    }

    override fun onEvent(event: String?, data: Any?, extParams: Any?) {
        AppMethodBeat.i(4692)
        clearPreviousSelection(data)
        selectedItem = data
        itemClickListener?.invoke(event, data)

        AppMethodBeat.o(4692)
    }

    /**
     * 第一次进入APP或者没有已选群，设置广场为默认标志
     */
    fun selectChatIndex(chatId: String?): Int {
        // With no id, only position 1 is checked, and it is marked when it is the square chat.
        // Otherwise every row with a matching id is marked and the last match gives the index. The
        // result is -1 when nothing matches, and old selections are not cleared here.
        AppMethodBeat.i(4697)
        var index = -1
        if (chatId == null) {
            val first = data.getOrNull(1)

            (first as? CommunityAppListResponse<*>)?.data?.let {
                if (it is ChatClassifyDTO) {
                    if (it.isSquare) {
                        it.isSelected = true
                        index = 1
                    }
                }
            }
        } else {
            val list = data
            list.forEachIndexed { i, item ->
                if (item is CommunityAppListResponse<*>) {
                    (item.data as? ChatClassifyDTO)?.apply {
                        if (TextUtils.equals(chatId, communityChatId)) {
                            isSelected = true
                            index = i
                        }
                    }
                }
            }
        }
        AppMethodBeat.o(4697)
        return index
    }

    fun indexOfItem(item: ChatClassifyDTO): Int {
        AppMethodBeat.i(4696)
        var itemIndex = -1
        // Rows are compared by identity, so an equal but different DTO instance is not found. The
        // last match wins, or -1 is returned.
        data.forEachIndexed { index, typedItem ->
            if (typedItem is CommunityAppListResponse<*> && typedItem.data === item) {
                itemIndex = index
            }
        }
        AppMethodBeat.o(4696)
        return itemIndex
    }

    fun selectByEnterType(enterType: Int, id: String?) {
        AppMethodBeat.i(4693)
        // Types 1 and 2 refer to the left and right halves of the BlockModel at position 0, and
        // type 0 refers to a chat row by id. Any other value does nothing.
        when (enterType) {
            1, 2 -> {
                (selectedItem as? BlockModel)?.apply {
                    // Returns early when the requested half is already selected, so no clear or
                    // refresh happens.
                    if ((isLeftSelected && enterType == 1)
                        || (isRightSelected && enterType == 2)
                    ) {
                        AppMethodBeat.o(4693)
                        return
                    }
                }

                val response = data.getOrNull(0) as? CommunityAppListResponse<*>
                response?.apply {
                    // Inside apply, data resolves to the response's payload, not to the adapter
                    // list.
                    if (data is BlockModel) {
                        clearPreviousSelection(this.data)
                        notifyItemChanged(0)
                        selectedItem = this.data
                    }
                }
            }

            0 -> {
                (selectedItem as? ChatClassifyDTO)?.apply {
                    if (TextUtils.equals(id, communityChatId)) {
                        AppMethodBeat.o(4693)
                        return
                    }
                }

                // If no row matches, index is -1, getOrNull yields null and the current selection
                // stays as it is.
                val index = selectChatIndex(id)
                val response = data.getOrNull(index) as? CommunityAppListResponse<*>
                response?.apply {
                    if (data is ChatClassifyDTO) {
                        clearPreviousSelection(this.data)
                        notifyItemChanged(index)
                        selectedItem = this.data
                    }
                }
            }
        }
        AppMethodBeat.o(4693)
    }


    fun clearPreviousSelection(itemData: Any?) {
        AppMethodBeat.i(4695)
        // Resets the old item's flags. For a chat row, it also refreshes that row if the row is
        // still in the list.
        when (selectedItem) {
            is BlockModel -> {
                (selectedItem as BlockModel).apply {
                    isLeftSelected = false
                    isRightSelected = false
                }
            }

            is ChatClassifyDTO -> {
                (selectedItem as ChatClassifyDTO).apply {
                    isSelected = false
                    indexOfItem(this).takeIf { it != -1 }?.let {
                        notifyItemChanged(it)
                    }
                }
            }
        }

        // When a BlockModel was selected and a different item is now being chosen, position 0 is
        // refreshed to show its cleared halves.
        if (itemData != selectedItem) {
            when (selectedItem) {
                is BlockModel -> {
                    // 更新上一个左ITEM
                    notifyItemChanged(0)
                }

            }
        }
        AppMethodBeat.o(4695)

    }

    fun bindItemClick() {
        AppMethodBeat.i(4694)
        setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                AppMethodBeat.i(4684)
                // Taps within the default throttle interval are dropped.
                if (ActionThrottle.isWithinDefaultInterval()) {
                    AppMethodBeat.o(4684)
                    return
                }

                val item = getItem(position)
                // Only ExpandableNode rows toggle. The tapped position is offset by headerLayoutCount
                // before it is passed to expand or collapse.
                if (item is ExpandableNode<*>) {
                    if (!item.isExpanded) {
                        expand(position + headerLayoutCount)
                    } else {
                        collapse(position + headerLayoutCount)
                    }
                }

                AppMethodBeat.o(4684)
            }
        })
        AppMethodBeat.o(4694)
    }
}
