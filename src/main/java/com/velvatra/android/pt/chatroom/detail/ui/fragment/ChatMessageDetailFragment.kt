/*
 * Shows one chatroom message with its paged reply list, a bar to subscribe or reply, and a popup
 * of emojis and operations for each message. initData wires the input bar and toolbar, creates the
 * view model and builds the list. It then registers every LiveData observer, and only after that
 * asks the view model to read the arguments and load, so no emission is missed. The observers keep
 * one flat list of typed rows in step with the adapter by hand, and each change is followed by a
 * matching notify call. Row events from the adapter come back through eventListener and become
 * view model calls, dialogs or navigation.
 */
package com.velvatra.android.pt.chatroom.detail.ui.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.elralix.ui.base.BaseFragment
import com.velvatra.android.pt.basehome.service.IPtCommunityDetailService
import com.velvatra.android.pt.chatroom.R
import com.velvatra.android.pt.chatroom.detail.adapter.ChatMessageDetailAdapter
import com.velvatra.android.pt.chatroom.detail.adapter.ChatRoomPraiseClickExtParams
import com.velvatra.android.pt.chatroom.detail.adapter.ChatRoomPraiseWindowExtParams
import com.velvatra.android.pt.chatroom.detail.dialog.ChatMessageDetailPraiseDialog
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageBean
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageDetailPlaceHolderInfoBean
import com.velvatra.android.pt.chatroom.detail.model.ChatRoomUserInfoBean
import com.velvatra.android.pt.chatroom.detail.model.OperationBean
import com.velvatra.android.pt.chatroom.detail.ui.widget.PTChatRoomBottomInputView
import com.velvatra.android.pt.model.PraiseDto
import com.velvatra.android.pt.ui.widget.PTRefreshProgressBar
import com.velvatra.android.pt.ui.widget.PtAvatarView
import com.velvatra.android.statemanager.StateLayout
import com.velvatra.lux.widget.toolbar.LuxToolbar
import com.velvatra.lux.widget.toolbar.ToolbarItem
import com.velvatra.tracker.annotation.PageId
import app.ui.dialog.PraiseEmojiPopup
import app.indicator.AppHolder
import app.listener.OnItemEventListener
import app.util4.ClipboardUtils
import app.chatroom3.ChatMessageDetailViewModel
import app.user2.UserManager
import app.analytics.AnalyticsHelper
import dalvavik.DalvaVik
import eventbus.EventManager
import chat.detail.ChatDetailItem
import util.getColorCompat
import util.getStringById
import app.view.EllipsisIconUtil

@PageId(name = "PageId-B9GHB3BC")
class ChatMessageDetailFragment : BaseFragment() {
    /**
     * Custom title view added to the toolbar in setupToolbar; it holds the author avatar and
     * nickname, and the ellipsis icon that showHeaderView and resetToolbarItem toggle.
     */
    private var headerView: View? = null
    /**
     * Row for the main message at position 0; it is cleared together with the other row references
     * whenever chatMessageLiveData emits.
     */
    private var messageItem: ChatDetailItem? = null
    private var adapter: ChatMessageDetailAdapter? = null
    /**
     * Rows in display order: the message (type 0) first, then the reply header (type 3) and the
     * replies (type 4). At the tail sits the empty placeholder (type 5), the loading row (type 6)
     * or the placeholder from addPlaceholderItem (type 7). The list is handed to the adapter, and
     * every change made here is followed by a notify call.
     */
    private val items = ArrayList<ChatDetailItem>()
    /**
     * Reply header row; the reply list observer creates it lazily, and it is looked up by identity
     * to find where the replies start.
     */
    private var replyHeaderItem: ChatDetailItem? = null
    private var loadMoreItem: ChatDetailItem? = null
    private var viewModel: ChatMessageDetailViewModel? = null
    /**
     * True until the first room info emission, so the page view is tracked once however often room
     * info changes.
     */
    private var pendingRoomInfo = true
    private var toolbarItem: ToolbarItem? = null


    override fun getLayoutId(): Int = R.layout.chat_message_detail

    override fun isFullScreen(): Boolean = true


    override fun initData() {
        super.initData()

        AnalyticsHelper.trackObject(this)

        setupToolbar()
        // Editing in place is switched off below: with no key listener, no movement method and no
        // focus, the text field cannot take input. Replies are written in the dialog opened from
        // llEdit or from the emoji button.
        val inputView = requireView().findViewById<PTChatRoomBottomInputView>(R.id.pt_chatroom_detail_prv_reply)
        inputView.setSendModel(true)
        inputView.getEditText().setClickable(true)
        inputView.getEditText().setEnabled(false)
        inputView.getEditText().setMovementMethod(null)
        inputView.getEditText().setKeyListener(null)
        inputView.getEditText().setFocusableInTouchMode(false)
        inputView.getEditText().setFocusable(false)

        val llEdit = inputView.findViewById<ConstraintLayout>(R.id.llEdit)
        // viewModel is read at click time, so these listeners work even though the view model is
        // created further down.
        llEdit.setOnClickListener {
            openReplyDialog(
                viewModel?.communityChatId,
                viewModel?.msgId
            )
        }
        // 评论表情
        inputView.setOnEmojiClick {
            openReplyDialog(
                viewModel?.communityChatId,
                viewModel?.msgId
            )
        }
        // 点击加入
        inputView.setOnSubscribeClick {
            // Join click: reports an analytics event built from the current LiveData values, with
            // empty strings or 0 where a value is missing.
            val params = AnalyticsHelper.createParams()
            params.addParam("community_id", viewModel?.communityId ?: "")
            params.addParam(
                "community_name",
                viewModel?.chatRoomInfoLiveData?.value?.communityDTO?.communityName ?: ""
            )
            params.addParam("status", (viewModel?.subscribeStatusLiveData?.value ?: 0).toString())
            params.addParam("community_chat_id", viewModel?.communityChatId ?: "")
            params.addParam(
                "community_chat_name",
                viewModel?.chatRoomInfoLiveData?.value?.roomTitle ?: ""
            )
            params.addParam("msg_id", viewModel?.chatMessageLiveData?.value?.msgId ?: "")
            params.addParam("msg_type", viewModel?.chatMessageLiveData?.value?.textType ?: "")
            params.addParam("uid", viewModel?.chatMessageLiveData?.value?.uid ?: "")
            AnalyticsHelper.trackEvent(
                "PageId-B9GHB3BC",
                "ElementId-FAB36G6G",
                params.params
            )

            // The spinner replaces the join text until subscribeStatusLiveData emits and its
            // observer sets both visibilities again.
            viewModel?.loadSubscribeStatus()

            inputView.findViewById<PTRefreshProgressBar>(R.id.ivLoading).visibility = View.VISIBLE
            inputView.findViewById<TextView>(R.id.tvJoin).visibility = View.GONE
        }

        // The order below matters: the adapter must exist before the observers call adapter!!, and
        // the observers must be registered before requestData triggers the first load.
        viewModel = ViewModelProvider(this)[ChatMessageDetailViewModel::class.java]

        setupRecyclerView()
        showLoadingState()
        observeAllData()
        requestData()

        // A tap on the network error state reruns requestData, which reads the arguments again
        // before reloading.
        requireView().findViewById<StateLayout>(R.id.common_state_layout).setStateEventListener { state, _ ->
            if (TextUtils.equals(state, "BxNetErrorState_CLICK")) {
                // 点击重新加载
                requestData()
            }
        }
    }

    //设置 toobar 状态
    private fun resetToolbarItem() {
        // Used when loading fails: restores the back icon colour and hides the ellipsis icon in
        // the title view.
        toolbarItem?.textColor = getColorCompat(R.color.iconColor)
        headerView?.let {
            EllipsisIconUtil.setVisible(it, false)
        }
    }

    /**
     * 请求数据
     */
    private fun requestData() {
        // 解析传递进来的数据
        viewModel?.readArguments(arguments)
        // 获取数据
        viewModel?.loadMessageDetail()
    }

    /**
     * 设置recyclerview
     */
    private fun setupRecyclerView() {
        // Rows are edited directly and some inserts are notified only in a later post, so a layout
        // pass can see counts that disagree. This override catches the resulting
        // IndexOutOfBoundsException, prints it and skips that pass instead of crashing.
        val linearLayoutManager = object : LinearLayoutManager(activity) {
            override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
                try {
                    super.onLayoutChildren(recycler, state)
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                }
            }
        }
        val rvList = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        rvList.layoutManager = linearLayoutManager
        adapter = ChatMessageDetailAdapter(items, eventListener, isDetail = true)
        // The adapter receives the fragment's lifecycle events.
        lifecycle.addObserver(adapter!!)
        rvList.adapter = adapter
        // With no item animator, notifyItemChanged rebinds rows in place without change
        // animations.
        rvList.itemAnimator = null

        rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(1) being false means the list is at its bottom. The dy != 0
                // check ignores onScrolled calls with zero delta, which RecyclerView also sends
                // after layout. loaderMode gates paging: loadMoreReplies clears it, and the reply
                // list observer sets it again only after a non-empty page.
                if (!recyclerView.canScrollVertically(1)) {
                    // recyclerView到底了
                    // 如果允许加载更多
                    if (viewModel?.loaderMode == true && dy != 0) {
                        // When replyEmpty is true no page is requested; the placeholder row is
                        // appended instead.
                        if (viewModel?.replyEmpty == true) {
                            // 评论为空的情况下，显示占位图
                            addPlaceholderItem()
                        } else {
                            loadMoreReplies()
                        }
                    }
                }
            }
        })

    }


    /**
     * 设置toolbar
     */
    private fun setupToolbar() {
        val toolbar = requireView().findViewById<LuxToolbar>(R.id.lux_toolbar)
        toolbar.setImmersionType(0)
        // Back button drawn as an icon-font glyph; it is kept in toolbarItem so resetToolbarItem
        // can recolour it.
        val backItem = ToolbarItem(1, R.string.backIcon)
        backItem.fontName = "fonts/penta_iconfont.ttf"
        backItem.textColor = getColorCompat(R.color.iconColor)
        backItem.clickListener = View.OnClickListener { activity?.onBackPressed() }
        toolbarItem = backItem
        toolbar.addLeftItem(backItem)
        headerView = toolbar.addCustomTitleView(R.layout.toolbarCustomTitle)
        toolbar.setCustomTitleVisible(true)
    }

    private fun showHeaderView() {
        headerView?.let {
            EllipsisIconUtil.setVisible(it, true)
        }
    }

    /**
     * 绑定消息数据
     */
    private fun bindMessage() {
        // Called only from the chatMessageLiveData observer. A null message switches to the error
        // state and leaves the list empty.
        val message = viewModel?.chatMessageLiveData?.value
        if (message == null) {
            showErrorState()
            return
        }

        // 绑定头部的View
        bindUserHeader()

        // 绑定数据（第一次是整个对象，第二次是局部更新）
        val msgItem = messageItem
        // When messageItem is null, a fresh type 0 row becomes the only row; otherwise the
        // existing row takes the new message, so its position stays 0.
        if (msgItem == null) {
            items.clear()
            messageItem = ChatDetailItem(message, 0)
            items.add(messageItem!!)
        } else {
            msgItem.message = message
        }

        // The observer has already sent notifyDataSetChanged for the cleared list; here only
        // position 0 is signalled, whether the row was just added or updated.
        adapter!!.notifyItemChanged(0)

        // 显示详情页面的状态
        showContentState()
    }


    /**
     * 观察详情页数据变化
     */
    private fun observeDataChanges() {

        // 观察下没有评论的情况
        viewModel?.emptyLiveData?.observe(this, Observer {
            // Only a true value adds a placeholder; false or null does nothing.
            if (it == true) {
                addPlaceholderItem()
            }
        })

        // 按消息 id 重置对应条目的内容
        viewModel?.deletedMsgIdLiveData?.observe(this, Observer {

            // Rewrites a deleted message in place rather than removing its row. Time and text are
            // replaced by fixed strings, the text chosen by whether the author uid equals the
            // current user's uid, and emojis, placeholders and pictures are dropped. available = 0
            // also blocks later reply and emoji actions, which check for available == 1.
            if (it.isNullOrEmpty()) return@Observer
            items.forEachIndexed { index, chatDetailItem ->

                if (it == chatDetailItem.message?.msgId) {
                    chatDetailItem.message?.standardTime = getStringById(R.string.standardTime)
                    chatDetailItem.message?.emojiList = null
                    chatDetailItem.message?.text =
                        getStringById(if (chatDetailItem.message?.userInfo?.uid == UserManager.getInstance().uid) R.string.message_self else R.string.message_other)
                    chatDetailItem.message?.available = 0
                    chatDetailItem.message?.placeHolderInfoList = null
                    chatDetailItem.message?.picList = null
                    adapter?.notifyItemChanged(index)
                }
            }
        })


        // 观察评论变化
        viewModel?.commentLiveData?.observe(this, Observer {
            // Handles a newly posted reply: tail rows are dropped, the header count goes up by one
            // and the reply is placed directly under the header.
            if (it != null) {

                // 评论标题的位置
                val replyHeaderIndex = items.indexOfFirst { it == replyHeaderItem }

                // 移除占位图和加载更多的条目
                val iterator = items.iterator()
                // removeIndex counts only kept rows, so it equals the current adapter position of
                // the row being removed. Example: rows of types [0,3,4,5,6] notify removal at 3
                // for the type 5 row, then at 3 again for the type 6 row.
                var removeIndex = 0
                iterator.forEach {
                    if (it.itemType == 5 || it.itemType == 6) {
                        iterator.remove()
                        adapter?.notifyItemRemoved(removeIndex)
                    } else {
                        removeIndex++
                    }
                }

                // 获取评论数量
                var count = replyHeaderItem?.message?.replyCount
                if (count == null) {
                    count = 0
                }
                count += 1

                // 标题
                if (replyHeaderItem != null) {
                    // The header gets a new bean with the new count and the current sort flag,
                    // rather than having the old one changed.
                    replyHeaderItem?.message = ChatMessageBean().apply {
                        replyCount = count
                        sort = viewModel?.descendingLiveData?.value == true
                    }
                    if (adapter != null) {
                        adapter!!.notifyItemChanged(items.indexOf(replyHeaderItem!!))
                    }
                }

                // 添加评论Item
                if (replyHeaderIndex > -1 && replyHeaderIndex < items.size - 1) {
                    items.add(replyHeaderIndex + 1, ChatDetailItem(it, 4))
                    adapter?.notifyItemInserted(replyHeaderIndex + 1)
                    adapter?.notifyItemChanged(replyHeaderIndex)
                } else {  // 否则追加到末尾

                    items.add(ChatDetailItem(it, 4))
                    adapter?.notifyItemInserted(items.size - 1)

                }
            }
        })

        viewModel?.lastMsgIdLiveData?.observe(this, Observer<String> { })

        // 回复列表
        viewModel?.replyBeanLiveData?.observe(this, Observer { replyBean ->
            val replyList = replyBean?.replys

            val changedItems = ArrayList<ChatDetailItem>()

            // The main message's reply count; it sets the header count, which later posted replies
            // increment.
            val commentCount = viewModel?.chatMessageLiveData?.value?.replyCount ?: 0
            if (replyBean != null && replyBean.reset && replyHeaderItem != null) {
                val replyHeaderIndex = items.indexOf(replyHeaderItem)
                if (replyHeaderIndex >= 0) {
                    // 删除标题下面的所有ITEM
                    val removed = items.size - replyHeaderIndex - 1
                    for (i in replyHeaderIndex + 1 until items.size) {
                        items.removeAt(replyHeaderIndex + 1)
                    }
                    adapter?.notifyItemRangeRemoved(replyHeaderIndex + 1, removed)
                }
            }

            // 删除加载更多item
            if (loadMoreItem != null) {
                // The index is taken before removal, so the notify uses the row's old position;
                // nothing is notified when the row is not in the list.
                val loadMoreIndex = items.indexOf(loadMoreItem!!)
                if (items.remove(loadMoreItem)) {
                    adapter?.notifyItemRemoved(loadMoreIndex)
                }
            }

            // 如果评论内容为空，分两种情况，第一是无评论
            if (replyList.isNullOrEmpty()) {
                viewModel?.loaderMode = false

                // 无评论占位图
                if ((viewModel?.chatMessageLiveData?.value?.replyCount ?: 0) == 0) {
                    // 标题
                    if (replyHeaderItem == null) {
                        replyHeaderItem = ChatDetailItem(ChatMessageBean().apply {
                            replyCount = 0
                            sort = viewModel?.descendingLiveData?.value == true
                        }, 3)

                        changedItems.add(replyHeaderItem!!)
                    }
                    // 无信息的占位图
                    changedItems.add(ChatDetailItem(ChatMessageBean(), 5))
                }

            } else {
                // 有评论的情况下
                // 标题
                if (replyHeaderItem == null) {
                    replyHeaderItem = ChatDetailItem(ChatMessageBean().apply {
                        replyCount = commentCount
                        sort = viewModel?.descendingLiveData?.value == true
                    }, 3)

                    changedItems.add(replyHeaderItem!!)
                } else {
                    replyHeaderItem?.message = ChatMessageBean().apply {
                        replyCount = commentCount
                        sort = viewModel?.descendingLiveData?.value == true
                    }
                }

                for (replyItem in replyList) {
                    changedItems.add(ChatDetailItem(replyItem, 4))
                }

                // 允许加载更多
                viewModel?.loaderMode = true
            }

            // Example: 5 rows plus 3 new rows give startPosition 5 and a range insert of 3 rows at
            // positions 5 to 7.
            val startPosition = items.size
            items.addAll(changedItems)
            adapter!!.notifyItemRangeInserted(startPosition, items.size - startPosition)
        })

        // 单个评论更新
        viewModel?.updatedMessageLiveData?.observe(this, Observer {
            // Only the emoji list is copied into rows whose message id matches; their other fields
            // stay as they were.
            items.forEachIndexed { index, chatDetailItem ->
                if (chatDetailItem.message?.msgId == it?.msgId) {
                    chatDetailItem.message?.emojiList = it?.emojiList
                    adapter?.notifyItemChanged(index)
                }
            }
        })
    }


    /**
     * 观察所有数据
     */
    private fun observeAllData() {
        observeUiState()
        observeDataChanges()
    }


    /**
     * 观察UI界面状态
     */
    private fun observeUiState() {

        // 标题，控制正序逆序
        viewModel?.descendingLiveData?.observe(this, Observer {
            // Changes only the header's sort flag for display; the rows themselves are not
            // reordered here.
            if (replyHeaderItem != null) {
                replyHeaderItem?.message?.sort = it
                adapter?.notifyItemChanged(items.indexOf(replyHeaderItem!!))
            }
        })

        // Every new main message rebuilds the list from scratch: all row references are dropped,
        // so bindMessage and the reply list observer create them again.
        viewModel?.chatMessageLiveData?.observe(this, Observer {
            // 重置所有条目后重新绑定
            replyHeaderItem = null
            messageItem = null
            loadMoreItem = null
            items.clear()
            adapter?.notifyDataSetChanged()
            bindMessage()
        })

        // The page-view event takes its status from the room's own subscribe flag, while the join
        // click takes it from subscribeStatusLiveData.
        viewModel?.chatRoomInfoLiveData?.observe(this, Observer { roomInfo ->
            if (pendingRoomInfo) {
                pendingRoomInfo = false

                val params = AnalyticsHelper.createParams()
                params.addParam("community_id", viewModel?.communityId ?: "")
                params.addParam("community_name", roomInfo?.communityDTO?.communityName ?: "")
                params.addParam("status", (roomInfo?.communityDTO?.subscribe ?: 0).toString())
                params.addParam("community_chat_id", viewModel?.communityChatId ?: "")
                params.addParam("community_chat_name", roomInfo?.roomTitle ?: "")
                params.addParam(
                    "msg_id",
                    viewModel?.chatMessageLiveData?.value?.msgId ?: ""
                )
                params.addParam(
                    "msg_type",
                    viewModel?.chatMessageLiveData?.value?.textType ?: ""
                )
                params.addParam("uid", viewModel?.chatMessageLiveData?.value?.uid ?: "")

                AnalyticsHelper.trackFragmentPage(
                    this,
                    params.params,
                    true
                )
            }
        })
        // Visibility follows isSubscribed(). When subscribed, the edit area shows and the join
        // frame is hidden. When not subscribed, the join frame and text show and the spinner is
        // hidden. Because of the == true and == false checks, a null view model hides both the
        // edit area and the join frame.
        viewModel?.subscribeStatusLiveData?.observe(this, Observer {
            // 没有订阅的时候，显示“加入按钮”
            val inputView = requireView().findViewById<PTChatRoomBottomInputView>(R.id.pt_chatroom_detail_prv_reply)
            val llEdit = inputView.findViewById<ConstraintLayout>(R.id.llEdit)
            llEdit.visibility = if (viewModel?.isSubscribed() == true) View.VISIBLE else View.GONE
            val flSubscribe = inputView.findViewById<FrameLayout>(R.id.flSubscribe)
            flSubscribe.visibility = if (viewModel?.isSubscribed() == false) View.VISIBLE else View.GONE
            val joinTxt = inputView.findViewById<TextView>(R.id.tvJoin)
            joinTxt.visibility = if (viewModel?.isSubscribed() == false) View.VISIBLE else View.GONE


            val ivLoading = inputView.findViewById<PTRefreshProgressBar>(R.id.ivLoading)
            ivLoading.visibility = if (viewModel?.isSubscribed() == false) View.GONE else View.VISIBLE
        })
    }


    /***
     * 加载更多评论
     */
    private fun loadMoreReplies() {
        // loaderMode is cleared first, so further bottom scrolls do nothing until the page
        // arrives. The loading row is reused across pages, and its insert is notified in a post.
        viewModel?.loaderMode = false
        if (loadMoreItem == null) {
            loadMoreItem = ChatDetailItem(ChatMessageBean(), 6)
        }
        items.add(loadMoreItem!!)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).post {
            adapter!!.notifyItemInserted(items.size - 1)
        }
        // The row before the loading row is the last reply, and its replyId is passed to
        // loadReplyPage. Example: rows [message, header, r1, r2, loading] pass r2's replyId.
        viewModel?.loadReplyPage(items[items.size - 2].message?.replyId)
    }

    /** 显示加载状态  */
    private fun showLoadingState() {
        requireView().findViewById<StateLayout>(R.id.common_state_layout).showState("LuxLoadingState")
    }

    /** 显示失败状态  */
    private fun showErrorState() {
        resetToolbarItem()
        requireView().findViewById<StateLayout>(R.id.common_state_layout).showState("LuxNetErrorState")
    }

    /**
     * 打开回复的弹出框
     */
    private fun openReplyDialog(
        communityChatId: String? = "",
        msgId: String? = "",
        commentId: String? = "",
        placeHolder: ArrayList<ChatMessageDetailPlaceHolderInfoBean>? = null
    ) {
        // Defaults are empty strings and null; the community id always comes from the view model.
        ChatMessageReplyCommentDialogFragment.newInstance(
            viewModel?.communityId,
            communityChatId,
            msgId, commentId, placeHolder
        ).showDialog(childFragmentManager)
    }

    /**
     * Dispatches adapter row events by name; an empty name is ignored, and unknown names have no
     * effect.
     */
    private val eventListener = OnItemEventListener { eventName: String?, sender: Any?, payload: Any? ->

        if (TextUtils.isEmpty(eventName)) {
            return@OnItemEventListener
        }

        if (TextUtils.equals(eventName, "praise")) {
            // 点击表情回复
            if (payload is ChatRoomPraiseClickExtParams) {
                viewModel?.toggleEmoji(
                    payload.communityChatId,
                    payload.emojiId, payload.msgId, payload.icon,
                    praisedUid = payload.uid
                )
            }
        } else if (TextUtils.equals(eventName, "topicClick")) {
            // 打开当前消息对应的聊天室
            if (payload is String) {
                // The chatroom id in the payload is posted as an event and also passed as
                // defaultCommunityChatId. CLEAR_TOP with SINGLE_TOP reuses an existing instance of
                // the target activity in the task and closes the activities above it, instead of
                // stacking a new one.
                EventManager.postEvent(
                    "event_enter_community_chatroom",
                    payload
                )
                ARouter.getInstance().build("/home/communitydetail")
                    .withString("communityId", viewModel?.communityId ?: "")
                    .withString("communityChatId", viewModel?.communityChatId ?: "")
                    .withString("defaultCommunityChatId", payload)
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .navigation(activity)
            }
        } else if (TextUtils.equals(eventName, "commentClick")) {
            // 快速回复的点击事件
            if (payload !is ChatMessageBean) {
                return@OnItemEventListener
            }
            // 订阅了，并且available==1
            if (payload.available == 1 && viewModel?.isSubscribed() == true) {
                openReplyDialog(
                    payload.communityChatId,
                    viewModel?.msgId, payload.msgId, payload.placeHolderInfoList
                )
            }
        } else if (TextUtils.equals(eventName, "praiseDetail")) {
            // Uses the main message's emoji list whichever row sent the event; nothing opens when
            // that list is null.
            viewModel?.chatMessageLiveData?.value?.emojiList?.let {
                ChatMessageDetailPraiseDialog.newInstance(
                    it,
                    viewModel?.communityChatId,
                    viewModel?.msgId
                    , sender?.toString()
                ).show(parentFragmentManager, "")

            }
        } else if (TextUtils.equals(eventName, "sortComment")) {
            // 点选时间排序
            viewModel?.toggleSortOrder()
        } else if (TextUtils.equals(eventName, "praiseClick")) {
            // 显示弹窗
            if (payload is ChatRoomPraiseWindowExtParams) {
                // The view model loads the popup entries and a showPunish flag, and the callback
                // then builds the popup anchored at the tapped view. Each choice first dismisses
                // the popup.
                viewModel?.loadPraiseList(msg = payload.msg) { listData, showPunish ->
                    val popup = PraiseEmojiPopup(requireContext(), listData, showPunish) { window, _, item ->
                        window.dismiss()
                        if (item.type == PraiseDto.typeEmoji) {
                            //表情弹窗
                            if (payload.msg.available == 1) {
                                viewModel?.toggleEmoji(
                                    payload.msg.communityChatId,
                                    item.emojiId, payload.msg.msgId,
                                    if (TextUtils.isEmpty(item.icon)) {
                                        // An entry without an icon falls back to DalvaVik.getEmoji
                                        // for its id.
                                        DalvaVik.getEmoji(item.emojiId)
                                    } else {
                                        item.icon!!
                                    }, praisedUid = payload.msg.userInfo?.id.toString()
                                )
                            }
                        } else if (item.type == PraiseDto.typeOperation) {
                            // 操作类型
                            when (item.opertionType) {
                                OperationBean.TYPE_REPLY -> { //引用
                                    // Quoting requires a subscription. One placeholder covers the
                                    // author's nickname: the second argument is one more than the
                                    // name's length, so 4 for a three-letter name and 1 when the
                                    // nickname is missing.
                                    if (viewModel?.isSubscribed() == true) {
                                        val list = ArrayList<ChatMessageDetailPlaceHolderInfoBean>()
                                        list.add(
                                            ChatMessageDetailPlaceHolderInfoBean(
                                                0,
                                                1 + (payload.msg.userInfo?.nickname?.length ?: 0),
                                                payload.msg.userInfo?.nickname ?: "",
                                                type = "0"
                                            ).apply {
                                                uid = payload.msg.uid ?: ""
                                            }
                                        )
                                        openReplyDialog(
                                            payload.msg.communityChatId,
                                            viewModel?.msgId, payload.msg.msgId, list
                                        )
                                    }
                                }
                                OperationBean.TYPE_DELETE -> { //删除
                                    viewModel?.deleteMessage(payload.msg.communityChatId, payload.msg.msgId)


                                }
                                OperationBean.TYPE_HIGHLIGHT -> {
                                    // Highlight and cancel-highlight call setEssence with the same
                                    // ids; cancel also passes essenceType = 0.
                                    viewModel?.setEssence(viewModel?.communityId, payload.msg.msgId)
                                }
                                OperationBean.TYPE_COPY -> { //复制
                                    ClipboardUtils.copyText(AppHolder.getApplication(), payload.msg.text ?: "")
                                }
                                OperationBean.TYPE_CANCEL_HIGHLIGHT -> {
                                    viewModel?.setEssence(viewModel?.communityId, payload.msg.msgId, essenceType = 0)
                                }
                                OperationBean.TYPE_REPORT -> {
                                    var reportUrl: String? = null
                                    // The report link is read from the entry's ext under
                                    // "reportScheme"; without ext, null is passed to
                                    // openReportScheme.
                                    if (item.ext != null) {
                                        reportUrl = item.ext?.get("reportScheme")?.asString

                                    }
                                    viewModel?.openReportScheme(reportUrl)

                                }
                                else -> {
                                    getStringById(R.string.unknownOperation)
                                }
                            }
                        }
                    }
                    popup.showAtAnchor(payload.showView, payload.triangleInCenter)

                }
            }

        }
    }


    /**
     * Click handler for the toolbar title: it resolves the community detail service by route and
     * opens the author's member card. Both as? casts yield null instead of throwing, so a missing
     * service makes the click do nothing.
     */
    class CommunityDetailClickListener(private val userInfo: ChatRoomUserInfoBean, private val fragment: ChatMessageDetailFragment) :
        View.OnClickListener {


        override fun onClick(v: View?) {
            (ARouter.getInstance().build("/home/PtCommunityDetailService").navigation() as? IPtCommunityDetailService)?.openMemberCard(
                fragment.activity as? AppCompatActivity, fragment.viewModel?.communityChatId, userInfo.uid
            )
        }
    }

    /**
     * 绑定用户头像昵称
     */
    private fun bindUserHeader() {
        // Runs only when the message and its user info are present; otherwise the title keeps its
        // earlier content and listener.
        val chatMessageBean = viewModel?.chatMessageLiveData?.value
        chatMessageBean?.let { msg ->
            msg.userInfo?.let { userInfo ->
                this.headerView?.findViewById<PtAvatarView>(R.id.chat_content_avatar)?.loadAvatar(userInfo.avatar)
                this.headerView?.findViewById<TextView>(R.id.toolbar_community_text)?.text = userInfo.nickname
                this.headerView?.setOnClickListener(CommunityDetailClickListener(userInfo, this))
            }
        }

    }

    /**
     * 展示详情状态
     */
    private fun showContentState() {
        // The content state also reveals the ellipsis icon that resetToolbarItem hides.
        showHeaderView()
        requireView().findViewById<StateLayout>(R.id.common_state_layout).showState("CoreState")
    }

    /**
     * 添加占位图，无评论的时候
     */
    private fun addPlaceholderItem() {
        // Appends a type 7 row at the end; as in loadMoreReplies, the insert is notified in a post
        // on the list.
        items.add(ChatDetailItem(ChatMessageBean(), 7))

        requireView().findViewById<RecyclerView>(R.id.recyclerView).post {
            adapter!!.notifyItemInserted(items.size - 1)
        }
    }
}
