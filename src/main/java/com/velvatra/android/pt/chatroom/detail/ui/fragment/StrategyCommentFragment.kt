/*
 * Shows the comment list under one message as a RecyclerView whose rows are ChatDetailItem entries
 * in a single shared itemList: one reply-count header row, comment rows, and rows for no comments,
 * loading and end of list. The ChatMessageDetailViewModel loads data and its LiveData observers
 * add, remove or update rows, always followed by a matching adapter notification. The first load
 * runs when the page-change event reports index 1, and later pages load when the list is scrolled
 * to its bottom. New comments are written in StrategyCommentDialogFragment, opened from the bottom
 * bar or from row actions, and return through an event or commentLiveData.
 */
package com.velvatra.android.pt.chatroom.detail.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.velvatra.android.pt.chatroom.detail.adapter.ChatMessageDetailAdapter
import com.velvatra.android.pt.chatroom.detail.adapter.ChatRoomPraiseClickExtParams
import com.velvatra.android.pt.chatroom.detail.adapter.ChatRoomPraiseWindowExtParams
import com.velvatra.android.pt.chatroom.detail.dialog.ChatMessageDetailPraiseDialog
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageBean
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageDetailPlaceHolderInfoBean
import com.velvatra.android.pt.chatroom.detail.model.OperationBean
import com.velvatra.android.pt.chatroom.detail.ui.dialog.StrategyCommentDialogFragment
import com.velvatra.android.pt.chatroom.detail.ui.widget.PTChatRoomBottomInputView
import com.velvatra.android.pt.commonbiz.base.PtBaseFragment
import com.velvatra.android.pt.model.PraiseDto
import com.velvatra.android.statemanager.StateLayout
import app.indicator.AppHolder
import chatroom.R
import app.util4.ClipboardUtils
import dalvavik.DalvaVik
import eventbus.EventManager
import chat.detail.ChatDetailItem
import app.listener.OnItemEventListener
import app.ui.dialog.PraiseEmojiPopup
import toast.showMessage as showToast
import util.getStringById
import app.chatroom3.ChatMessageDetailViewModel

class StrategyCommentFragment : PtBaseFragment() {
    /**
     * Created in detachPresenters rather than at construction, so every call through it is
     * null-safe and does nothing before then.
     */
    private var viewModel: ChatMessageDetailViewModel? = null
    private var adapter: ChatMessageDetailAdapter? = null
    /**
     * Header row of type 2, shared by the reply-page observer, the delete observer and
     * insertComment; its message's replyCount is the count the header shows.
     */
    private var replyItem: ChatDetailItem? = null
    /**
     * Loading row of type 6, created once in loadMore and reused for every later page.
     */
    private var footerItem: ChatDetailItem? = null

    override fun getLayoutId(): Int = R.layout.fragment_strategy_comment

    /**
     * Backing list handed to the adapter, so each change to it must be followed by the matching
     * notify call for the RecyclerView to stay in step.
     */
    private val itemList = ArrayList<ChatDetailItem>()
    private val adapterProvider by lazy { createAdapterProvider() }
    /**
     * True until the first page-change event to index 1 triggers the detail load; sent comments
     * are ignored while it is true.
     */
    private var initialLoad = true

    override fun initPresenters() {
        super.initPresenters()
        setupStateLayout()
        setupRecyclerView()
        setupBottomInput()
        registerEventHandlers()
    }

    override fun detachPresenters() {
        super.detachPresenters()
        // Scoped to this fragment, so the same instance is returned for later get calls with this
        // owner.
        viewModel =
            ViewModelProvider(this).get(ChatMessageDetailViewModel::class.java)
        // Reads the fragment arguments into the view model before any observer or load call that
        // depends on them.
        viewModel?.readArguments(arguments)
        // A change to the detail message only switches the state layout; the rows come from the
        // other observers.
        viewModel?.chatMessageLiveData?.observe(this, {
            refreshStateLayout()
        })
        viewModel?.emptyLiveData?.observe(this, { isEmpty ->
            if (isEmpty) addPlaceholderItem()
        })
        // On deletion, the row whose message has this msgId is removed and the header count is
        // lowered by one.
        viewModel?.deletedMsgIdLiveData?.observe(this, { msgId ->
            if (!msgId.isNullOrEmpty()) {
                val iterator = itemList.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (msgId == item.message?.msgId) {
                        iterator.remove()
                        // The count is taken from the header before decrementing, for example 3
                        // becomes 2; with no header it becomes -1 and the reset branch runs.
                        val itemCount = (replyItem?.message?.replyCount ?: 0) - 1
                        replyItem?.message?.replyCount = itemCount
                        if (itemCount <= 0) {
                            itemList.clear()
                            // 5: row shown when there are no comments
                            itemList.add(ChatDetailItem(ChatMessageBean(), 5))
                            adapter?.notifyDataSetChanged()
                            // The break is required because clear() leaves the iterator invalid,
                            // and any further next() call would fail.
                            break
                        }
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
        })
        viewModel?.commentLiveData?.observe(this, { comment ->
            insertComment(comment)
        })
        // Handles one page of replies: drops the loading row, then appends either the header and
        // comment rows or the no-comments row.
        viewModel?.getReplyListLiveDataDeprecated()?.observe(this, { replyList ->
            val newItems = ArrayList<ChatDetailItem>()
            footerItem?.let {
                // The index is read before removal so the adapter is told the position the footer
                // occupied.
                val footerIndex = itemList.indexOf(it)
                if (itemList.remove(it)) adapter?.notifyItemRemoved(footerIndex)
            }
            if (replyList.isNullOrEmpty()) {
                // An empty page turns loaderMode off, so scrolling to the bottom no longer
                // requests pages.
                viewModel?.loaderMode = false
                val replyCount = viewModel?.chatMessageLiveData?.value?.replyCount ?: 0
                if (replyCount == 0) newItems.add(ChatDetailItem(ChatMessageBean(), 5))
            } else {
                val replyCount = viewModel?.chatMessageLiveData?.value?.replyCount ?: 0

                // The header is created only once; later pages give it a fresh message carrying
                // the current count instead of adding a second header.
                if (replyItem == null) {
                    val replyMessageBean = ChatMessageBean()
                    replyMessageBean.replyCount = replyCount
                    // 2: header row carrying the reply count
                    replyItem = ChatDetailItem(replyMessageBean, 2)
                    newItems.add(replyItem!!)
                } else {
                    replyItem?.let {
                        val replyMessageBean = ChatMessageBean()
                        replyMessageBean.replyCount = replyCount
                        it.message = replyMessageBean
                    }
                }
                // 4: a single comment row
                replyList.forEach { newItems.add(ChatDetailItem(it, 4)) }
                // Re-enables paging after a non-empty page; loadMore clears it again, so only one
                // page request is started at a time.
                viewModel?.loaderMode = true
            }
            itemList.addAll(newItems)
            // New rows were appended at the end, so their first index is the old size; for example
            // 10 rows plus 3 new gives 10.
            val index = itemList.size - newItems.size
            adapter?.notifyItemRangeInserted(index, newItems.size)
        })
        // Copies the new emoji list into every row with the same msgId and refreshes each such row
        // by its position.
        viewModel?.updatedMessageLiveData?.observe(this, {
            itemList.forEachIndexed { index, chatDetailItem ->
                if (chatDetailItem.message?.msgId == it?.msgId) {
                    chatDetailItem.message?.emojiList = it?.emojiList
                    adapter?.notifyItemChanged(index)
                }
            }
        })
    }

    override fun onDestroy() {
        // Removes the handlers added in registerEventHandlers so they do not run after the
        // fragment is destroyed.
        EventManager.unregisterAll(this)
        super.onDestroy()
    }

    private fun addPlaceholderItem() {
        // 7: end-of-list placeholder row
        itemList.add(ChatDetailItem(ChatMessageBean(), 7))
        // The notification is posted so that it runs outside the current scroll or layout
        // callback; the last index is read when the post runs.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).post {
            adapter!!.notifyItemInserted(itemList.size - 1)
        }
    }

    private fun createAdapterProvider(): OnItemEventListener {
        return CommentEventHandler()
    }

    private inner class CommentEventHandler : OnItemEventListener {
        /**
         * Dispatches row events by name: praise, topicClick, commentClick, praiseDetail and
         * praiseClick. An empty name or any other name is ignored.
         */
        override fun onEvent(eventId: String?, data: Any?, ext: Any?) {
            if (TextUtils.isEmpty(eventId)) return
            if (TextUtils.equals(eventId, "praise")) {
                if (ext is ChatRoomPraiseClickExtParams) {
                    viewModel?.toggleEmoji(
                        ext.communityChatId,
                        ext.emojiId,
                        ext.msgId,
                        ext.icon,
                        2,
                        ext.uid
                    )
                }
            } else if (TextUtils.equals(eventId, "topicClick")) {
                if (data is String) {
                    // Announces the chat room being entered, then opens the community detail with
                    // the clicked id as the default chat; the flags reuse an existing instance of
                    // that screen.
                    EventManager.postEvent("event_enter_community_chatroom", data)
                    ARouter.getInstance().build("/home/communitydetail")
                        .withString("communityId", viewModel?.communityId ?: "")
                        .withString("communityChatId", viewModel?.communityChatId ?: "")
                        .withString("defaultCommunityChatId", data)
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .navigation(activity)
                }
            } else if (TextUtils.equals(eventId, "commentClick")) {
                if (data is ChatMessageBean) {
                    // Commenting requires an available message (available == 1) and a
                    // subscription; the chat id falls back to the fragment argument when the
                    // message has none.
                    if (data.available == 1 && viewModel?.isSubscribed() == true) {
                        val toCommunityChatId =
                            if (!data.communityChatId.isNullOrEmpty()) data.communityChatId else arguments?.getString("communityChatId", "")
                        openCommentDialog(toCommunityChatId, data.msgId, data.placeHolderInfoList, 2)
                    } else showToast(getStringById(R.string.comment_unavailable))
                }
            } else if (TextUtils.equals(eventId, "praiseDetail")) {
                // The praise dialog opens only when the detail message has an emoji list; the
                // event data is passed on as a string.
                viewModel?.chatMessageLiveData?.value?.emojiList?.let { emojiList ->
                    ChatMessageDetailPraiseDialog.newInstance(
                        emojiList,
                        viewModel?.communityChatId,
                        viewModel?.msgId,
                        data?.toString()
                    )
                        .show(parentFragmentManager, "")
                }
            } else if (TextUtils.equals(eventId, "praiseClick")) {
                if (ext is ChatRoomPraiseWindowExtParams) {
                    // The popup is built inside the callback, after loadPraiseList delivers the
                    // entries and the privilege flag, and is anchored to the view that was tapped.
                    viewModel?.loadPraiseList(2, ext.msg) { list, hasPrivilege ->
                        PraiseEmojiPopup(requireContext(), list, hasPrivilege,
                            onItemClick = { anchor, position, item ->
                                anchor.dismiss()
                                if (item.type == PraiseDto.typeEmoji) {
                                    // The emoji is toggled only for an available message. A
                                    // missing icon falls back to DalvaVik.
                                    if (ext.msg.available == 1) viewModel?.toggleEmoji(
                                        ext.msg.communityChatId,
                                        item.emojiId,
                                        ext.msg.msgId,
                                        if (!item.icon.isNullOrEmpty()) item.icon else DalvaVik.getEmoji(
                                            item.emojiId
                                        ), 2, ext.msg.UID
                                    )
                                } else if (item.type == PraiseDto.typeOperation) {
                                    // Operation types handled here are 6 delete, 1 highlight, 3
                                    // reply naming the author, 4 copy text, and 7 report.
                                    when (item.opertionType) {
                                        OperationBean.TYPE_DELETE -> {
                                            viewModel?.deleteMessage(
                                                ext.msg.communityChatId,
                                                ext.msg.msgId,
                                                2
                                            )
                                        }
                                        OperationBean.TYPE_HIGHLIGHT -> {
                                            viewModel?.setEssence(
                                                ext.msg.communityChatId,
                                                ext.msg.msgId,
                                                2
                                            )
                                        }
                                        OperationBean.TYPE_REPLY -> {
                                            if (viewModel?.isSubscribed() == true) {
                                                // The second value is the nickname length plus one,
                                                // for example 4 for a three-letter nickname; a
                                                // missing nickname gives 1 and an empty name.
                                                val placeHolderInfoBean =
                                                    ChatMessageDetailPlaceHolderInfoBean(
                                                        0,
                                                        (ext.msg.userInfo?.nickname?.length ?: 0) + 1,
                                                        ext.msg.userInfo?.nickname ?: "",
                                                        null,
                                                        "0"
                                                    )
                                                // Uses the message uid when it is present, otherwise
                                                // the author id from userInfo.
                                                placeHolderInfoBean.uid =
                                                    (if (ext.msg.uid.isNullOrEmpty()) ext.msg.userInfo?.id
                                                    else ext.msg.uid).toString()
                                                val places = ArrayList<ChatMessageDetailPlaceHolderInfoBean>()
                                                places.add(placeHolderInfoBean)
                                                openCommentDialog(
                                                    if (!ext.msg.communityChatId.isNullOrEmpty()) ext.msg.communityChatId else
                                                        arguments?.getString("communityChatId", ""),
                                                    ext.msg.msgId,
                                                    places,
                                                    2
                                                )
                                            } else {
                                                val desc = getStringById(R.string.comment_unavailable)
                                                showToast(desc)
                                            }
                                        }
                                        OperationBean.TYPE_COPY -> {
                                            ClipboardUtils.copyText(
                                                AppHolder.getApplication(),
                                                ext.msg.text ?: ""
                                            )
                                        }
                                        OperationBean.TYPE_REPORT -> {
                                            // The report target is read from the entry's ext under
                                            // "reportScheme"; nothing is passed on when it is
                                            // absent.
                                            viewModel?.openReportScheme(item.ext?.get("reportScheme")?.asString)
                                        }
                                        else -> showToast(getStringById(R.string.operation_unsupported))
                                    }
                                }
                            })
                            .showAtAnchor(ext.showView)
                    }
                }
            }
        }
    }

    private fun setupBottomInput() {
        // Turns the input into a tap target only: the edit text cannot be focused or typed into,
        // and the subscribe, join and loading views are hidden.
        val bottomInputView = requireView().findViewById<PTChatRoomBottomInputView>(R.id.bottomInputView)
        bottomInputView.getEditText().isClickable = true
        bottomInputView.getEditText().isEnabled = false
        bottomInputView.getEditText().movementMethod = null
        bottomInputView.getEditText().keyListener = null
        bottomInputView.getEditText().isFocusableInTouchMode = false
        bottomInputView.getEditText().isFocusable = false
        bottomInputView.findViewById<ConstraintLayout>(R.id.llEdit).visibility = View.VISIBLE
        bottomInputView.findViewById<View>(R.id.flSubscribe).visibility = View.GONE
        bottomInputView.findViewById<View>(R.id.tvJoin).visibility = View.GONE
        bottomInputView.findViewById<View>(R.id.ivLoading).visibility = View.GONE
        // A tap on the edit area or the emoji button opens the comment dialog with type 1 for the
        // message named in the arguments, but only when the user is subscribed.
        bottomInputView.findViewById<ConstraintLayout>(R.id.llEdit).setOnClickListener {
            if (viewModel?.isSubscribed() == true)
                openCommentDialog(arguments?.getString("communityChatId", ""), arguments?.getString("msgId", ""), null, 1)
            else showToast(getStringById(R.string.comment_unavailable))
        }
        bottomInputView.setOnEmojiClick { if (viewModel?.isSubscribed() == true) openCommentDialog(arguments?.getString("communityChatId", ""), arguments?.getString("msgId", ""), null, 1) else showToast(getStringById(R.string.comment_unavailable)) }
    }

    private fun setupStateLayout() {
        // Tapping the network-error state reloads the message detail and the chat room info.
        requireView().findViewById<StateLayout>(R.id.stateLayout).setStateEventListener { eventName, _ ->
            if (TextUtils.equals(eventName, "BxNetErrorState_CLICK")) {
                viewModel?.loadMessageDetail(2, false)
                viewModel?.loadChatRoomInfo()
            }
        }
    }

    private fun setupRecyclerView() {
        // Layout exceptions from an index outside the list are caught and printed, since itemList
        // can change before its posted notification reaches the adapter.
        val layoutManager = object : LinearLayoutManager(activity) {
            override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
                try {
                    super.onLayoutChildren(recycler, state)
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        adapter = ChatMessageDetailAdapter(itemList, adapterProvider, arguments?.getString("communityId", null))
        // The adapter is registered as a lifecycle observer of this fragment.
        lifecycle.addObserver(adapter!!)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // With no item animator, the frequent notifyItemChanged calls redraw rows in place without
        // animating them.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Runs only at the bottom (cannot scroll further down) and only for a real scroll
                // (dy != 0), with paging enabled. An empty reply state adds a single end row;
                // otherwise the next page is loaded.
                if (!recyclerView.canScrollVertically(1)) {
                    if (viewModel?.loaderMode == true && dy != 0) {
                        if (viewModel?.replyEmpty == true) {
                            if (itemList.none { it.itemType == 7 }) addPlaceholderItem()
                        }
                        else loadMore()
                    }
                }
            }
        })
    }

    private fun refreshStateLayout() {
        val stateLayout = requireView().findViewById<StateLayout>(R.id.stateLayout)
        // A missing detail message shows the error state, and a loaded one shows the content.
        stateLayout.showState(if (viewModel?.chatMessageLiveData?.value == null) "LuxNetErrorState" else "CoreState")
    }

    /**
     * Disables paging, appends the loading row, and requests the page after the last comment.
     */
    private fun loadMore() {
        viewModel?.loaderMode = false
        // 6: loading footer row
        if (footerItem == null) footerItem = ChatDetailItem(ChatMessageBean(), 6)
        footerItem?.let { itemList.add(it) }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).post {
            adapter!!.notifyItemInserted(itemList.size - 1)
        }
        // The footer has just been appended, so index size - 2 is the last row before it, and that
        // row's msgId is the cursor for the next page.
        viewModel?.loadReplyPage(itemList[itemList.size - 2].message?.msgId, 2)
    }

    /**
     * Inserts one new comment: makes sure a header exists in the list, removes the no-comments and
     * loading rows, raises the header count, then places the comment.
     */
    private fun insertComment(it: ChatMessageBean?) {
        if (it == null) return
        // When the header is absent it is created with count 0 or re-added, and it is appended at
        // the end.
        if (!itemList.contains(replyItem)) {
            if (replyItem == null) {
                val replyMessage = ChatMessageBean()
                replyMessage.replyCount = 0
                replyItem = ChatDetailItem(replyMessage, 2)
            }
            replyItem?.let {
                itemList.add(it)
                adapter?.notifyItemInserted(itemList.size - 1)
            }
        }
        val replyHeadIndex = itemList.indexOf(replyItem)

        val iterator = itemList.iterator()
        var position = 0
        while (iterator.hasNext()) {
            val item = iterator.next()
            // Removes every row of type 5 or 6. position advances only for kept rows, so each
            // removal reports the current adapter index; for example in [2, 5, 6] both removals
            // report 1.
            if (item.itemType == 5 || item.itemType == 6) {
                iterator.remove()
                adapter?.notifyItemRemoved(position)
            } else position++
        }
        // The header count goes up by one, for example 0 to 1 for a first comment, and the header
        // row is refreshed.
        val replyCount = (replyItem?.message?.replyCount ?: 0) + 1
        replyItem?.message?.replyCount = replyCount
        val replyHeadIdx = replyItem?.let { itemList.indexOf(it) } ?: -1
        adapter?.notifyItemChanged(replyHeadIdx)
        // When rows follow the header, the comment goes directly below it, at the top of the list,
        // for example index 1 with the header at 0. Otherwise it is appended at the end.
        if (replyHeadIndex > -1 && replyHeadIndex < itemList.size - 1) {
            itemList.add(replyHeadIndex + 1, ChatDetailItem(it, 4))
            adapter?.notifyItemInserted(replyHeadIndex + 1)
            adapter?.notifyItemChanged(replyHeadIndex)
        } else {
            itemList.add(ChatDetailItem(it, 4))
            adapter?.notifyItemInserted(itemList.size - 1)
        }
    }

    /**
     * The toolbar is always hidden, and any value assigned to this property is ignored.
     */
    override var isToolbarShown: Boolean
        get() = false
        set(_) {}

    private fun registerEventHandlers() {
        EventManager.register(
            "event_vp_current_page_change",
            this@StrategyCommentFragment
        ) { pageIndex: Int? ->
            if (pageIndex != null && pageIndex == 1 && initialLoad) {
                requireView().findViewById<StateLayout>(R.id.stateLayout).showState("LuxLoadingState")
                viewModel?.loadMessageDetail(2, false)
                viewModel?.loadChatRoomInfo()
                initialLoad = false
            }
        }

        EventManager.register("event_wiki_entry_send_comment_success", this) { comment: ChatMessageBean? ->
            if (comment != null && !initialLoad) {
                viewModel?.addMessage(comment)
                insertComment(comment)
            }
        }
    }

    private fun openCommentDialog(
        communityChatId: String?,
        msgId: String?,
        placeHolder: ArrayList<ChatMessageDetailPlaceHolderInfoBean>?,
        type: Int
    ) {
        // communityId and remoteUrl always come from the fragment arguments. The type is 1 from
        // the bottom bar and 2 from row actions.
        StrategyCommentDialogFragment.newInstance(
            arguments?.getString("communityId", ""),
            communityChatId, msgId, placeHolder, type, arguments?.getString("remoteUrl", null)
        ).showDialog(childFragmentManager)

    }

    override fun isStateLayoutForced(): Boolean {
        return false
    }


    companion object {
        /**
         * Stores the four values under the argument keys that the view model and the rest of this
         * fragment read back.
         */
        fun newInstance(
            remoteUrl: String?, communityId: String?, communityChatId: String?,
            msgId: String?
        ): StrategyCommentFragment {
            val fragment = StrategyCommentFragment()
            val bundle = Bundle()
            bundle.putString("remoteUrl", remoteUrl)
            bundle.putString("communityId", communityId)
            bundle.putString("communityChatId", communityChatId)
            bundle.putString("msgId", msgId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
