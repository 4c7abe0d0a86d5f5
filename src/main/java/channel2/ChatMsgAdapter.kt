/*
 * Holds the chat message list and grows it from paged history. setInitialHistory fills an empty
 * list once, addBeforeHistory and mergeBeforeHistory prepend, addAfterHistory appends, and
 * addHeaderMessage prepends a welcome message. These methods write the paging flags and anchors
 * onto the PTChatRefreshLayout and close its refresh or load-more indicator, so the layout holds
 * the anchor for the next request. trimMessageList caps the list by dropping 1000 items on the
 * side away from the viewport. Item layout and binding are delegated per type to the providers
 * registered in init.
 */
package channel2

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import app.adapter.ExpandableItemAdapter
import app.media.ChatMessageFactory
import app.share.ChatHistoryViewModel
import app.share.ChatRoomViewModel

import com.velvatra.android.pt.chatroom.main.model.PTChatCommonMsg
import com.velvatra.android.pt.chatroom.main.model.PTChatEmojiDTO
import com.velvatra.android.pt.chatroom.main.model.PTChatHistoryModel
import com.velvatra.android.pt.chatroom.main.model.PTChatMsg
import com.velvatra.android.pt.chatroom.widget.PTChatRefreshLayout

/**
 * 聊天消息适配器，管理分组类型绑定
 *
 */
class ChatMsgAdapter : ExpandableItemAdapter<PTChatMsg, ChatMsgViewHolder>(null) {
    /**
     * TextMsgItemProvider's nickname spans read userClickListener through
     * ChatMsgViewHolder.chatAdapter.
     */
    var itemListener: ItemListener? = null
    var userClickListener: UserClickListener? = null
    var rangeListener: RangeListener? = null

    init {
        addExpandRule(1, CommonMsgProvider())
        addExpandRule(2, WelcomeMsgDelegate())
        addExpandRule(3, TextMsgItemProvider())
        addExpandRule(5, NoopMsgItemProvider())
        addExpandRule(6, NoopRecordItemProvider())
    }

    /** 更新分页控件的加载状态（是否可加载、锚点） */
    fun applyLoadState(
        historyModel: PTChatHistoryModel,
        rvMsg: PTChatRefreshLayout,
        isAnnounce: Boolean
    ) {
        // canLoadAfter is true only while end is 0; any other value closes the tail.
        rvMsg.canLoadBefore = hasMoreBefore(historyModel, isAnnounce)
        rvMsg.canLoadAfter = historyModel.end == 0
        rvMsg.beforeMsgAnchor = historyModel.beforeMsgAnchor
        rvMsg.afterMsgAnchor = historyModel.afterMsgAnchor
    }


    /**
     * add the after history in the tail of message list
     *
     *
     */
    fun addAfterHistory(historyModel: PTChatHistoryModel?, rvMsg: PTChatRefreshLayout) {
        // With no response, the indicator is closed and canLoadAfter is turned back on, so the
        // user can pull again to retry.
        if (historyModel == null) {
            completeAfterLoad(rvMsg)
            rvMsg.canLoadAfter = true
            return
        }
        val allMsgs = mutableListOf<PTChatMsg>()
        allMsgs.addAll(historyModel.afterMsgList ?: emptyList())
        addData(allMsgs)
        // The anchor from this page replaces the old one, so the next load-more asks for what
        // follows it.
        rvMsg.canLoadAfter = historyModel.end == 0
        rvMsg.afterMsgAnchor = historyModel.afterMsgAnchor
        completeAfterLoad(rvMsg)
    }

    fun addBeforeHistory(
        historyModel: PTChatHistoryModel?,
        rvMsg: PTChatRefreshLayout,
        isAnnounce: Boolean
    ) {
        if (historyModel == null) {
            completeBeforeLoad(rvMsg)
            rvMsg.canLoadBefore = true
            return
        }
        val allMsgs = mutableListOf<PTChatMsg>()
        allMsgs.addAll(historyModel.beforeMsgList ?: emptyList())
        // Older messages go in at index 0, above what is already shown.
        addData(0, allMsgs)
        rvMsg.canLoadBefore = hasMoreBefore(historyModel, isAnnounce)
        rvMsg.beforeMsgAnchor = historyModel.beforeMsgAnchor
        completeBeforeLoad(rvMsg)
    }

    /**
     * Add history from origin
     *
     *
     */
    fun setInitialHistory(
        historyModel: PTChatHistoryModel?,
        rvMsg: PTChatRefreshLayout,
        isAnnounce: Boolean
    ) {
        // 如果当前列表非空，不重复抽载
        if (historyModel == null || data.size > 0) {
            return
        }
        val allMsgs = mutableListOf<PTChatMsg>()
        allMsgs.addAll(historyModel.beforeMsgList ?: emptyList())
        // Example: 3 before and 2 after messages give [tag(3,2), b1, b2, b3, new-message marker,
        // a1, a2], which is 7 items. With no after messages the marker is left out, giving
        // [tag(3,0), b1, b2, b3].
        val beforeHistorySize = allMsgs.size
        val afterHistorySize = historyModel.afterMsgList?.size ?: 0
        if (afterHistorySize > 0) {
            allMsgs.add(ChatMessageFactory.createNewMsg())
        }
        allMsgs.addAll(historyModel.afterMsgList ?: emptyList())
        // The tag goes first only when there is at least one message. An empty history adds
        // nothing, but applyLoadState still runs.
        if (!allMsgs.isEmpty()) {
            allMsgs.add(
                0,
                ChatMessageFactory.createTagMsg(
                    beforeHistorySize,
                    afterHistorySize
                )
            )
        }
        addData(0, allMsgs)
        applyLoadState(historyModel, rvMsg, isAnnounce)
    }


    /**
     * merge the history in the head of the list
     *
     *
     */
    fun mergeBeforeHistory(
        historyModel: PTChatHistoryModel?,
        rvMsg: PTChatRefreshLayout,
        isAnnounce: Boolean
    ) {
        completeAfterLoad(rvMsg)
        val beforeMsgList = historyModel?.beforeMsgList
        // An empty or missing page leaves flags and anchors untouched, unlike addBeforeHistory,
        // which re-enables canLoadBefore.
        if (historyModel == null || beforeMsgList == null || beforeMsgList.isEmpty()) {
            completeBeforeLoad(rvMsg)
            return
        }
        addData(0, beforeMsgList)
        applyLoadState(historyModel, rvMsg, isAnnounce)
        completeBeforeLoad(rvMsg)
    }

    /**
     * add the init messages to the begin.
     *
     *
     */
    fun addHeaderMessage(
        title: String?,
        content: String?,
        historyModel: PTChatHistoryModel?,
        rvMsg: PTChatRefreshLayout?
    ) {
        completeBeforeLoad(rvMsg)
        val allMsgs = mutableListOf<PTChatMsg>()
        allMsgs.add(ChatMessageFactory.createWelcomeMsg(title, content))
        allMsgs.addAll(historyModel?.afterMsgList ?: emptyList())
        addData(0, allMsgs)
        // canLoadAfter is false when historyModel is null and otherwise follows end == 0. The
        // scroll then shows the welcome message just inserted at position 0.
        rvMsg?.canLoadAfter = historyModel != null && historyModel.end == 0
        rvMsg?.afterMsgAnchor = historyModel?.afterMsgAnchor
        rvMsg?.recyclerView?.scrollToPosition(0)
        completeAfterLoad(rvMsg)
    }

    /**
     * if have more before history
     *
     *
     */
    fun hasMoreBefore(historyModel: PTChatHistoryModel, isAnnounce: Boolean): Boolean {
        return if (isAnnounce) {
            if (historyModel.beforeMsgAnchor.isNullOrEmpty()) {
                return false
            }
            // Announcement anchors are a plain integer. "25" gives true, while "0" or a
            // non-numeric anchor parses to 0 and gives false.
            val beforeFrom = historyModel.beforeMsgAnchor?.toIntOrNull() ?: 0
            beforeFrom > 0
        } else {
            // Other anchors are split on ':' and the second field is read as an integer. "x:12000"
            // gives true, "x:500" gives false, and an anchor with no ':' counts as 0. A
            // non-integer second field throws from toInt.
            val beforeFrom =
                historyModel.beforeMsgAnchor?.split(":")?.getOrNull(1)?.toInt() ?: 0
            beforeFrom >= 10000
        }
    }

    /**
     * finishLoadMore ends the tail loading state and finishRefresh ends the head one. Both do
     * nothing for a null layout.
     */
    fun completeAfterLoad(rvMsg: PTChatRefreshLayout?) {
        rvMsg?.finishLoadMore()
    }

    fun completeBeforeLoad(rvMsg: PTChatRefreshLayout?) {
        rvMsg?.finishRefresh()
    }

    /**
     * remove the message out of the current display
     *
     *
     */
    fun trimMessageList(
        rvMsg: PTChatRefreshLayout?,
        messageVM: ChatHistoryViewModel?,
        sharedVM: ChatRoomViewModel?
    ) {
        if (data.size <= 2000) {
            return
        }
        val layoutManager = rvMsg?.recyclerView?.layoutManager
        val linearLayoutManager = layoutManager as? LinearLayoutManager
        if (linearLayoutManager != null) {
            // Example: with 2500 items and the first visible position at 1200, indices 0 to 999
            // are dropped, leaving 1500. The key of the last PTChatCommonMsg among them becomes
            // beforeAnchor, or null if there is none, so the next before-load starts at the cut.
            if (linearLayoutManager.findFirstVisibleItemPosition() > 1000) {
                messageVM?.disposeRequests()
                var beforeAnchor: String? = null
                for (i in 999 downTo 0) {
                    if (data[i] is PTChatCommonMsg) {
                        beforeAnchor = (data[i] as PTChatCommonMsg).msgKey
                        break
                    }
                }
                rvMsg?.beforeMsgAnchor = beforeAnchor
                data.subList(0, 1000).clear()
                // The position is offset by headerLayoutCount, so it counts adapter positions, not item
                // indices.
                notifyItemRangeRemoved(headerLayoutCount, 1000)
                rvMsg?.canLoadBefore = true
            } else if (linearLayoutManager.findLastVisibleItemPosition() < 1000) {
                messageVM?.disposeRequests()
                var afterAnchor: String? = null
                // The scan runs forward from the first removed index, so afterAnchor is the key of
                // the first PTChatCommonMsg in the dropped tail, or null if there is none.
                for (i in (data.size - 1000) until data.size) {
                    if (data[i] is PTChatCommonMsg) {
                        afterAnchor = (data[i] as PTChatCommonMsg).msgKey
                        break
                    }
                }
                rvMsg?.afterMsgAnchor = afterAnchor
                data.subList(data.size - 1000, data.size).clear()
                // the removed tail started at the current size
                notifyItemRangeRemoved(data.size + headerLayoutCount, 1000)
                rvMsg?.canLoadAfter = true
                // joinedFlag is cleared only on a tail trim, because the list then no longer ends
                // at the last loaded messages.
                sharedVM?.joinedFlag?.setValue(false)
            }
        }
    }


    interface ItemListener {
        fun onChildClick(position: Int, view: View)
        fun onEmojiClick(position: Int, emoji: PTChatEmojiDTO?, index: Int, fromDouble: Boolean)
    }

    /**
     * TextMsgItemProvider.NicknameSpan invokes this with the tapped nickname's uid.
     */
    interface UserClickListener {
        fun onUserClick(uid: String?)
    }

    interface RangeListener {
        fun onRangeChange(start: Int, end: Int)
    }
}
