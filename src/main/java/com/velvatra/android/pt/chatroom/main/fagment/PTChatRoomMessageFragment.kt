/*
 * Shows a chat room's messages in a refresh layout backed by ChatMsgAdapter. ChatHistoryViewModel
 * supplies three history streams: the newest page on entering the room, older pages on pull and
 * newer pages on load-more. The adapter takes each one differently. Live events from the base
 * class and messages from the shared view model go through ChatAdapterUpdater. initPresenters
 * wires the list and clicks, and detachPresenters registers the observers. The room's chat id
 * comes from the shared view model, or is empty if that is not set.
 */
package com.velvatra.android.pt.chatroom.main.fagment

import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.ids.IdResources
import app.res.ids.LayoutRes2
import app.share.ChatHistoryViewModel
import channel2.ChatMsgAdapter
import chatroom.sync.ChatAdapterUpdater
import com.alibaba.android.arouter.launcher.ARouter
import com.velvatra.android.pt.chatroom.main.message.PTChatDeleteMsg
import com.velvatra.android.pt.chatroom.main.message.PTChatEmojiMsg
import com.velvatra.android.pt.chatroom.main.message.PTChatFrontendMsg
import com.velvatra.android.pt.chatroom.main.model.PTChatCommonMsg
import com.velvatra.android.pt.chatroom.widget.PTChatRefreshLayout
import com.velvatra.android.pt.model.PraiseDto
import app.chatroom3.PraiseMapper
import app.ui.dialog.PraiseEmojiPopup
import chatroom.api.ChatRoomApi
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageOperationListBean

/**
 * The chat room's message list: the room's history when it is entered, older pages on pull, newer
 * ones on load-more, live messages as they arrive, and the messages that the bottom bar sends.
 */
open class PTChatRoomMessageFragment : PTChatRoomMsgTransitFragment() {

    /**
     * Created on first use, scoped to this fragment.
     */
    val chatViewModel: ChatHistoryViewModel by lazy { ViewModelProvider(this).get(ChatHistoryViewModel::class.java) }
    val chatAdapter = ChatMsgAdapter()
    /**
     * Lazy because requireContext throws before the fragment is attached.
     */
    val layoutManager by lazy { LinearLayoutManager(requireContext()) }
    val msgHelper = ChatAdapterUpdater()
    /**
     * Holds the current praise popup so dismissPopupWindow and onDestroy can close it.
     */
    var popupWindow: PopupWindow? = null

    override fun getLayoutId(): Int = LayoutRes2.fragmentChatMessage

    /**
     * Looked up from the view each time. It is null before the view exists, and callers then skip
     * their work.
     */
    private val refreshLayout: PTChatRefreshLayout?
        get() = view?.findViewById(IdResources.chatRefreshLayout)

    /**
     * Empty string when the view model or its value is missing.
     */
    private val chatId: String
        get() = viewModel?.communityChatId?.value ?: ""

    override fun initPresenters() {
        super.initPresenters()
        initRefreshLayout()
        chatAdapter.setOnItemLongClickListener(ItemLongClickListener(this))
        chatAdapter.setOnItemClickListener { _, _, position -> trackItemClick(position) }
        // The reply row of a message opens its detail thread.
        chatAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == IdResources.clReply) {
                // getOrNull and the safe cast turn a bad position or another item type into null,
                // which openMessageDetail ignores.
                openMessageDetail(chatAdapter.data.getOrNull(position) as? PTChatCommonMsg)
            }
        }
    }

    open fun initRefreshLayout() {
        // Without a view nothing is wired: the adapter is not attached and pulls never load.
        val layout = refreshLayout ?: return
        layout.recyclerView.layoutManager = layoutManager
        layout.recyclerView.adapter = chatAdapter
        layout.listener = object : PTChatRefreshLayout.ChatListener {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}

            override fun onRefresh() {
                // Loads the page before the layout's oldest anchor, for this room's chat id and
                // square type.
                chatViewModel.loadPrevHistory(layout.beforeMsgAnchor, squareType, chatId)
            }

            override fun onLoadMore() {
                loadNewerMessages()
            }
        }
    }

    open fun loadNewerMessages() {
        // The anchor is null when the refresh layout is missing.
        chatViewModel.loadNextHistory(refreshLayout?.afterMsgAnchor, squareType, chatId)
    }

    open fun trackItemClick(position: Int) {}

    override fun detachPresenters() {
        super.detachPresenters()
        // Once the room is entered its newest page is shown; later pages come from the pulls.
        viewModel?.enterModel?.observe(this) { chatViewModel.loadNewestHistory(chatId, squareType) }
        // The newest page replaces the list's first content, then the list jumps to the bottom.
        chatViewModel.newestHistory.observe(this) { history ->
            refreshLayout?.let { chatAdapter.setInitialHistory(history, it, isAnnounceChannel) }
            scrollToEnd()
        }
        // Older pages go in through addBeforeHistory without a scroll here.
        chatViewModel.prevHistory.observe(this) { history ->
            refreshLayout?.let { chatAdapter.addBeforeHistory(history, it, isAnnounceChannel) }
        }
        // Newer pages are appended through addAfterHistory.
        chatViewModel.nextHistory.observe(this) { history ->
            refreshLayout?.let { chatAdapter.addAfterHistory(history, it) }
        }
        // A message that the bottom bar or the publish screen built goes into the list and out.
        viewModel?.chatMessage?.observe(this) { msg ->
            val commonMsg = msg as? PTChatCommonMsg ?: return@observe
            // Messages with local images go through sendWithImages; all others are added and sent
            // directly.
            if (commonMsg.localImages.isNullOrEmpty()) {
                msgHelper.addAndSend(chatAdapter, roomDelegate, commonMsg, true)
            } else {
                msgHelper.sendWithImages(chatAdapter, roomDelegate, commonMsg, true)
            }
            // Every outgoing message scrolls the list to the bottom.
            scrollToEnd()
        }
    }

    /**
     * The guard skips the scroll on an empty list, where the last index would be -1.
     */
    private fun scrollToEnd() {
        if (chatAdapter.itemCount > 0) {
            refreshLayout?.recyclerView?.scrollToPosition(chatAdapter.itemCount - 1)
        }
    }

    /**
     * Dismisses and drops the reference, so a second call does nothing.
     */
    fun dismissPopupWindow() {
        popupWindow?.dismiss()
        popupWindow = null
    }

    /** Shows the emoji and operation popup over a message; a choice goes to onChosen. */
    fun showPraisePopup(
        communityChatId: String?,
        msgId: String?,
        host: View,
        onChosen: (PopupWindow, Int, PraiseDto) -> Unit
    ) {
        // Operations and emojis are fetched for every call. On success the popup is built only if
        // the fragment still has a context.
        ChatRoomApi.getMessageOperations(communityChatId, "", msgId).subscribe(object : ResultSubscriber<ChatMessageOperationListBean>() {
            override fun onSuccesses(model: ChatMessageOperationListBean?) {
                val context = context ?: return
                val list = PraiseMapper.toPraiseList(model?.messageOperationList, model?.emojiList)
                // The third argument is true only when the server returned at least one operation.
                val popup = PraiseEmojiPopup(context, list, !model?.messageOperationList.isNullOrEmpty(), true, onChosen)
                popupWindow = popup
                popup.showAtAnchor(host)
            }
        })
    }

    fun openMessageDetail(msg: PTChatCommonMsg?) {
        msg ?: return
        // The detail route gets the community id and the message's own id and chat id, which may
        // belong to a channel rather than the room.
        ARouter.getInstance().build("/chatRoom/detail")
            .withString("communityId", viewModel?.communityId?.value)
            .withString("msgId", msg.msgId)
            .withString("communityChatId", msg.communityChatId)
            .navigation()
    }

    override fun onSelfMsg(msg: PTChatCommonMsg) {
        // The server's echo of a message this user sent is matched to the local copy by its
        // frontend id.
        msgHelper.onMsgSent(chatAdapter, msg.msgId, msg.frontendMsgId, true, msg)
    }

    override fun onMsgListUpdated(msgList: MutableList<PTChatCommonMsg>) {
        // Ids of messages already listed, used to drop repeats.
        val shown = chatAdapter.data.mapNotNull { (it as? PTChatCommonMsg)?.msgId }.toSet()
        // The room shows its channels' messages too.
        val ids = viewModel?.roomInfo?.value?.chatClassifyDTOS.orEmpty().flatMap { listOf(it) + it.childList.orEmpty() }.map { it.communityChatId } + chatId
        // Keeps messages from this room, its channels or their child channels that are not listed
        // yet. If room A has channel B with child C, a new message from C passes, while one from
        // another chat D, or one already shown, is dropped.
        val fresh = msgList.filter { it.communityChatId in ids && it.msgId !in shown }
        if (fresh.isNotEmpty()) {
            // Reply counts on listed messages are raised before the new messages are added.
            msgHelper.bumpReplyCounts(fresh, chatAdapter)
            chatAdapter.addData(fresh)
            scrollToEnd()
        }
    }

    override fun onAggregateEnter(msg: PTChatCommonMsg) {
        msgHelper.mergeEnterPlaceholders(chatAdapter, msg)
    }

    override fun onMsgDeleted(msg: PTChatDeleteMsg) {
        msgHelper.onMsgDeleted(chatAdapter, msg)
    }

    override fun onEmojiMsg(msg: PTChatEmojiMsg) {
        msgHelper.onEmojiUpdated(chatAdapter, msg)
    }

    override fun onCommonMsg(msg: PTChatCommonMsg) {
        msgHelper.onReplyReceived(chatAdapter, msg)
    }

    override fun onFrontendMsg(msg: PTChatFrontendMsg) {
        // A frontend acknowledgement is matched to its local message the same way as onSelfMsg,
        // but without a message body.
        msgHelper.onMsgSent(chatAdapter, msg.msgId, msg.frontendMsgId, true)
    }

    override fun onDestroy() {
        // Cleanup of the helper and the popup happens before the base class's onDestroy.
        msgHelper.dispose()
        dismissPopupWindow()
        super.onDestroy()
    }
}
