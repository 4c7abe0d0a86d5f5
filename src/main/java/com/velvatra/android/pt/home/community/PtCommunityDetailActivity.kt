/*
 * Shows a community detail screen in which a chat-room fragment fills the main container and a
 * popup host carries a channel panel and a member panel, both fed by one activity-scoped
 * CommunityMemberViewModel. ARouter injects the routing fields in onCreate. initPresenters then
 * reads the intent's serializable extra into transitModel, builds the popup host once, binds both
 * panels, opens the chat room and loads the channel info. LiveData observers are attached only
 * once per activity through two flags, while views, adapters and click listeners are rebound on
 * each bind; onNewIntent removes the fragments, re-injects and runs initPresenters again.
 * Lifecycle callbacks and popup state changes start and stop the view model's refresh timer and
 * share refresh, and EventManager events drive reloads, popup visibility and the join state.
 */
package com.velvatra.android.pt.home.community

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.ui.widget.yppmageview.YppImageView
import com.velvatra.android.pt.basechatroom.service.IPtChatRoomShareService
import com.velvatra.android.pt.basecontainer.model.JoinedChatroomModel
import com.velvatra.android.pt.basecontainer.model.RecommendChatroomModel
import com.velvatra.android.pt.basehome.repository.model.ChatClassifyDTO
import com.velvatra.android.pt.basehome.repository.model.CmShareModel
import com.velvatra.android.pt.basehome.repository.model.CommunityChatChannelDTO
import com.velvatra.android.pt.basehome.repository.model.CommunityMemberCardDTO
import com.velvatra.android.pt.commonbiz.base.PtBaseActivity
import com.velvatra.android.pt.home.community.bean.BlockModel
import com.velvatra.android.pt.home.community.bean.CommunityAppListResponse
import com.velvatra.android.pt.home.community.bean.CommunityDetailTransitModel
import com.velvatra.android.pt.home.community.bean.CommunityMemberListResponse
import com.velvatra.android.pt.home.community.fragment.PtCommunityDetailCardFragment
import com.velvatra.android.pt.home.community.fragment.PtCommunityDetailRelatedToMeFragment
import com.velvatra.android.pt.home.member.PtCommunityDetailMemberCardFragment
import com.velvatra.android.pt.ui.widget.PentaIconFontView
import com.velvatra.lux.utils.LuxShapeBuilder
import com.velvatra.refresh.layout.SmartRefreshLayout
import app.ui.dialog.LayoutCallback
import app.ui.dialog.PopupBuilder
import app.ui.dialog.PopupHost
import refresh.RefreshLayout
import refreshlistener.OnLoadMoreListener
import viewext.setSafeClickListener
import app.analytics.navigateTo
import app.common.formatWan
import app.toast.ToastUtils2
import app.util4.CollectionUtils
import util.CommunityIdParser
import chat.announce.CommunityMemberViewModel
import community.adapter.ChatClassifyAdapter
import community.adapter.CommunityMemberAdapter
import eventbus.EventManager
import fragments.ActivityUtils
import ui.util.ScreenUtils
import app.resources.views.getColorCompat
import app.resources.views.getStringById
import app.resources.views.setVisibleFlag
import app.resources.views.toIntValue

@Route(path = "/home/communitydetail")
class PtCommunityDetailActivity : PtBaseActivity() {
    private val layoutId = R.layout.activity_pt_community_detail


    /**
     * Created lazily and kept for the activity's life; it holds the header data (icon, name,
     * description, background, counts, join state), is filled by parseIntentData and the
     * event_chat_room_info_success handler, and is handed to tracking calls and to the card and
     * related-to-me fragments.
     */
    private val transitModel by lazy { CommunityDetailTransitModel() }
    /**
     * Null until the first initPresenters call. Panel binding checks obtainView(true) before
     * touching the channel panel and obtainView(false) before touching the member panel, so a
     * missing view skips that panel entirely.
     */
    private var popupHost: PopupHost? = null
    /**
     * The key for every view model request. parseIntentData runs after injection and may overwrite
     * it from the "data" extra, so in that case the extra's value wins over the routed string.
     */
    @Autowired
    @JvmField
    var communityId: String? = null
    /**
     * The chat room opened at start, and the one used for share refresh and for the
     * featured-message view; parseIntentData can overwrite it in the same way as communityId.
     */
    @Autowired
    @JvmField
    var communityChatId: String? = null

    /**
     * 进聊天室时，默认选中的聊天室id
     */
    @Autowired
    @JvmField
    var defaultCommunityChatId: String? = null

    /**
     * 进入类型
     */
    @Autowired
    @JvmField
    var enterType = 0

    /**
     * 是否是第一次进入页面
     */
    private var shouldSelectInitialChat = true

    /**
     * Scoped to this activity, so the same instance, with its selected item, paging flags and
     * share pair, is kept across onNewIntent reruns of initPresenters.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(CommunityMemberViewModel::class.java) }

    /**
     * Replaced with a new instance by setupChannelList on each channel bind; observers read this
     * field when they fire, so they always update the newest adapter.
     */
    private var chatClassifyAdapter: ChatClassifyAdapter? = null
    /**
     * Replaced by setupMemberList on each member bind; it stays null when the member panel view is
     * absent, which is why every use is null-safe.
     */
    private var memberAdapter: CommunityMemberAdapter? = null
    
    // 记录成员列表是否还有更多数据
    private var memberHasMore = false

    /**
     * These guard against adding LiveData observers again when onNewIntent reruns initPresenters;
     * without them each new intent would register another copy and every emission would be handled
     * several times.
     */
    private var channelObserversAdded = false
    private var memberObserversAdded = false

    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * The toolbar is always hidden; the setter discards any assignment.
     */
    override var isToolbarShown: Boolean
        get() = false
        set(value) {}

    override fun isStateLayoutEnabled(): Boolean {
        return true
    }

    override fun isStateLayoutForced(): Boolean {
        return false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    /**
     * Reports the currently selected channel item before super finishes the activity, so the
     * report uses the last selection.
     */
    override fun onBackPressed() {
        AppMethodBeat.i(4485)
        viewModel.trackChatClassifyClick(communityId, transitModel, chatClassifyAdapter?.selectedItem)
        super.onBackPressed()
        AppMethodBeat.o(4485)
    }

    /**
     * Order matters here: parseIntentData must run first because both bind methods, openChatRoom
     * and loadCommunityInfo read communityId and transitModel. bindSlidingMenu comes after the
     * panels so that its event handlers find the adapters already created.
     */
    override fun initPresenters() {
        AppMethodBeat.i(4480)
        super.initPresenters()
        parseIntentData()
        // The popup offset is three quarters of the screen width; for a 1080 px wide screen this
        // gives 810, which is used for both the X and the Y offset.
        val maxX = (ScreenUtils.getScreenWidth() * 0.75f).toInt()

        // Built only on the first call; a rerun from onNewIntent reuses the existing host and its
        // laid-out views.
        if (popupHost == null) {
            val builder = PopupBuilder(this)
            builder.setTopLayout(R.layout.community_detail_menu_top)
            builder.setBottomLayout(R.layout.community_detail_menu_bottom)
            builder.setOffsetX(maxX)
            builder.setOffsetY(maxX)
            popupHost = builder.build()
        }

        bindChannelPage()
        bindMemberPage()
        bindSlidingMenu()
        openChatRoom(communityChatId)
        loadCommunityInfo()
        AppMethodBeat.o(4480)
    }

    /**
     * Registers a handler for event_chat_room_info_success that copies the payload's community
     * fields into transitModel, with null counts stored as 0, and then redraws only the header or
     * stats whose panel exists. A null payload or a null communityDTO leaves everything unchanged.
     */
    override fun detachPresenters() {
        AppMethodBeat.i(4481)
        super.detachPresenters()
        EventManager.register("event_chat_room_info_success", this) { dto: CommunityChatChannelDTO? ->
            AppMethodBeat.i(4254)
            dto?.communityDTO?.let {
                transitModel.background = it.background
                transitModel.communityName = it.communityName
                transitModel.description = it.description
                transitModel.icon = it.icon
                transitModel.isJoined = it.isJoin()
                transitModel.onlineCount = it.onlineCount ?: 0
                transitModel.subscribeCount = it.subscribeCount ?: 0
                if (popupHost?.obtainView(true) != null) {
                    bindHeader()
                }
                if (popupHost?.obtainView(false) != null) {
                    bindStats()
                }
            }
            AppMethodBeat.o(4254)
        }
        AppMethodBeat.o(4481)
    }

    /**
     * Channel polling is stopped only while the popup is visible, matching onResume, which
     * restarts it under the same condition.
     */
    override fun onPause() {
        AppMethodBeat.i(4482)
        super.onPause()
        if (popupHost?.isVisible == true) {
            viewModel.cancelRefreshTimer()
        }
        if (viewModel.isShareRefreshing) {
            viewModel.cancelShareRefresh()
        }
        AppMethodBeat.o(4482)
    }

    override fun onResume() {
        AppMethodBeat.i(4483)
        super.onResume()

        // A null popupHost makes `isAnimating == false` false, so share refresh starts only when a
        // host exists, is not animating, and no refresh is already running.
        if (popupHost?.isAnimating == false && !viewModel.isShareRefreshing) {
            viewModel.startShareRefresh(communityId, communityChatId)
        }

        if (popupHost?.isVisible == true) {
            viewModel.startRefreshTimer(communityId)
        }
        AppMethodBeat.o(4483)
    }

    /**
     * Stops the timers, drops every EventManager handler registered for this activity, and
     * detaches the adapter and popup listeners set during binding before the activity is
     * destroyed.
     */
    override fun onDestroy() {
        AppMethodBeat.i(4484)
        viewModel.cancelRefreshTimer()
        viewModel.cancelRefreshTimer()
        EventManager.unregisterAll(this)
        chatClassifyAdapter?.setItemClickListener(null)
        memberAdapter?.setMemberClickListener(null)
        popupHost?.setListener(null)
        super.onDestroy()
        AppMethodBeat.o(4484)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(4479)
        // 注入 arouter 参数
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        AppMethodBeat.o(4479)
    }

    /**
     * Removes every fragment currently in the manager so the new chat room is not stacked on the
     * old one. setIntent must come before inject because the syringe reads getIntent(). The flag
     * reset lets the next channel list apply the new enterType, and initPresenters then repeats
     * the full startup sequence.
     */
    override fun onNewIntent(intent: Intent?) {
        AppMethodBeat.i(4486)
        super.onNewIntent(intent)
        val fragmentManager = this.supportFragmentManager
        fragmentManager.fragments.forEach {
            ActivityUtils.removeFragment(supportFragmentManager, it)
        }
        setIntent(intent)
        ARouter.getInstance().inject(this)
        shouldSelectInitialChat = true
        initPresenters()
        AppMethodBeat.o(4486)
    }

    /**
     * Does nothing when the channel panel view is absent. Otherwise it draws the header, shows the
     * loading view, requests the channel index and the share info, rebuilds the list and rebinds
     * the clicks, and registers observers only on the first successful call.
     */
    fun bindChannelPage() {
        AppMethodBeat.i(4494)
        if (popupHost?.obtainView(true) == null) {
            AppMethodBeat.o(4494)
            return
        }

        bindHeader()

        findViewById<View>(R.id.channel_loading)?.setVisibility(View.VISIBLE)
        viewModel.loadChatRoomIndex(communityId)
        // The share observer opens the share sheet only when pair.first is false; this request
        // passes true, whereas onJoinClick passes false.
        viewModel.loadShareInfo(CommunityIdParser.parse(communityId), true)
        setupChannelList()

        findViewById<PentaIconFontView>(R.id.back)?.setOnClickListener {
            onBackPressed()
        }

        findViewById<View>(R.id.notice_entry)?.setSafeClickListener { _ ->
            viewModel.trackEvent("PageId-GH5EE24G", "ElementId-FA2G893F", communityId, transitModel)
            // The notice list opens only for members; non-members get a toast, and the join state
            // is read at click time, so a later updateJoinState takes effect without rebinding.
            if (transitModel.isJoined) {
                ARouter.getInstance().build("/home/communityNoticeList")
                    .withString("communityId", communityId)
                    .navigation()
            } else {
                ToastUtils2.show(getStringById(R.string.community_not_joined_tip))
            }
        }
        findViewById<View>(R.id.community_card_entry)?.setSafeClickListener { _ ->
            viewModel.trackEvent("PageId-GH5EE24G", "ElementId-GG3E6B75", communityId, transitModel)
            PtCommunityDetailCardFragment.newInstance(communityId, transitModel)
                .showDialog(supportFragmentManager)
        }
        // Retry only re-requests the channel index; the share info and the header are not
        // reloaded.
        findViewById<View>(R.id.channel_error)?.findViewById<View>(R.id.retry)?.setSafeClickListener { _ ->
            findViewById<View>(R.id.channel_error)?.setVisibility(View.GONE)
            findViewById<View>(R.id.channel_loading)?.setVisibility(View.VISIBLE)
            viewModel.loadChatRoomIndex(communityId)
        }
        findViewById<View>(R.id.share_entry)?.setSafeClickListener { _ -> onJoinClick() }

        if (channelObserversAdded) {
            AppMethodBeat.o(4494)
            return
        }
        channelObserversAdded = true

        viewModel.shareLiveData.observe(this) { pair ->
            AppMethodBeat.i(4144)
            // A null pair, or one whose first value is true, is ignored; only a false first value
            // with its share model opens the share.
            if (pair != null && !pair.first) {
                openShare(pair.second)
            }
            AppMethodBeat.o(4144)
        }

        viewModel.observeChannelList(this) { items ->
            AppMethodBeat.i(4149)
            // A null list only hides the loading view and leaves the adapter's previous data in
            // place. A non-null list replaces the data and restores the view model's selection
            // before any enterType selection.
            findViewById<View>(R.id.channel_loading)?.setVisibility(View.GONE)
            items?.let {
                chatClassifyAdapter?.setNewData(it)
                chatClassifyAdapter?.selectedItem = viewModel.getSelectedItem()

                // The flag is reset only by onNewIntent, so enterType selection happens only for the
                // first list after each intent; later lists restore viewModel.selectedItem.
                if (shouldSelectInitialChat) {
                    // 首次收到列表时，按进入类型选中聊天室
                    shouldSelectInitialChat = false
                    chatClassifyAdapter?.selectByEnterType(enterType, defaultCommunityChatId)
                }
            }
            AppMethodBeat.o(4149)
        }

        viewModel.observeLoadingState(this) { isLoading ->
            AppMethodBeat.i(4152)
            findViewById<View>(R.id.channel_loading)?.setVisibility(View.GONE)
            if (isLoading) {
                if ((chatClassifyAdapter?.data?.size ?: 0) == 1) {
                    findViewById<View>(R.id.channel_error)?.setVisibility(View.VISIBLE)
                }
            } else {
                findViewById<View>(R.id.channel_error)?.setVisibility(View.GONE)
            }
            AppMethodBeat.o(4152)
        }
        AppMethodBeat.o(4494)
    }

    /**
     * Reads the "data" extra, if present, into transitModel and the ids. Without an "isJoin"
     * extra, the join state defaults to false for any other type, to true for a
     * JoinedChatroomModel, and to subscribe == 1 for a RecommendChatroomModel. For example, a
     * RecommendChatroomModel with subscribe = 1 and no "isJoin" extra gives isJoined = true. Any
     * other extra type leaves the injected ids untouched.
     */
    fun parseIntentData() {
        AppMethodBeat.i(4489)
        val serializableExtra = intent?.extras?.getSerializable("data")
        // The elvis fallback also covers a null intent or null extras.
        transitModel.isJoined = intent?.extras?.getBoolean("isJoin", false) ?: false
        when (serializableExtra) {
            is JoinedChatroomModel -> {
                transitModel.icon = serializableExtra.icon
                transitModel.description = serializableExtra.description
                transitModel.onlineCount = serializableExtra.onlineCount ?: 0
                transitModel.subscribeCount = serializableExtra.subscribeCount ?: 0
                transitModel.communityName = serializableExtra.name
                transitModel.background = serializableExtra.background
                communityId = serializableExtra.communityId
                communityChatId = serializableExtra.communityChatId
                transitModel.isJoined = intent?.extras?.getBoolean("isJoin", true) ?: true
            }
            is RecommendChatroomModel -> {
                transitModel.icon = serializableExtra.icon
                transitModel.description = serializableExtra.description
                transitModel.onlineCount = serializableExtra.onlineCount ?: 0
                transitModel.subscribeCount = serializableExtra.subscribeCount ?: 0
                transitModel.communityName = serializableExtra.communityName
                transitModel.background = serializableExtra.background
                communityId = serializableExtra.communityId
                communityChatId = serializableExtra.communityChatId
                val defaultJoinState = serializableExtra.subscribe == 1
                transitModel.isJoined = intent?.extras?.getBoolean("isJoin", defaultJoinState) ?: defaultJoinState
            }
        }
        AppMethodBeat.o(4489)
    }

    /**
     * Requests the chat channel for the current ids with the literal 0 as the third argument, as
     * updateJoinState does.
     */
    fun loadCommunityInfo() {
        AppMethodBeat.i(4490)
        viewModel.loadChatChannel(communityId, communityChatId, 0)
        AppMethodBeat.o(4490)
    }

    /**
     * Builds a fresh adapter each call. A member whose memberInfo is already present opens its
     * card dialog directly; otherwise loadMemberCard fetches it, and the result comes back through
     * the observeMemberCard observer in bindMemberPage.
     */
    fun setupMemberList() {
        AppMethodBeat.i(4497)
        val memberList = findViewById<RecyclerView>(R.id.member_list)
        if (memberList != null) {
            memberList.layoutManager = LinearLayoutManager(memberList.context)
            memberAdapter = CommunityMemberAdapter()
            (memberList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            memberAdapter?.setMemberClickListener {
                AppMethodBeat.i(4252)
                if (it?.memberInfo != null) {
                    PtCommunityDetailMemberCardFragment.newInstance(communityId, it.memberInfo)
                        .showDialog(supportFragmentManager)
                } else {
                    viewModel.loadMemberCard(communityId, it)
                }
                AppMethodBeat.o(4252)
            }
            memberList.adapter = memberAdapter
        }
        AppMethodBeat.o(4497)
    }

    /**
     * Does nothing when the member panel view is absent. Otherwise it styles the header, draws the
     * stats, starts the member and joined-status loads, rebuilds the list and rebinds the retry,
     * load-more and blacklist clicks, and adds observers only on the first successful call.
     */
    fun bindMemberPage() {
        AppMethodBeat.i(4495)
        if (popupHost?.obtainView(false) == null) {
            AppMethodBeat.o(4495)
            return
        }

        findViewById<View>(R.id.member_header)?.let {
            it.background = LuxShapeBuilder().apply {
                setSolidColor(getColorCompat(R.color.member_header_color))
                setShape(1)
            }.build()
        }

        bindStats()

        findViewById<View>(R.id.member_loading)?.setVisibility(View.VISIBLE)
        viewModel.reloadMembers(communityId)
        viewModel.loadJoinedStatus(communityId)

        setupMemberList()

        // 加载失败后点击重试
        findViewById<View>(R.id.member_error)?.findViewById<View>(R.id.retry)?.setSafeClickListener {
            findViewById<View>(R.id.member_error)?.setVisibility(View.GONE)
            findViewById<View>(R.id.member_loading)?.setVisibility(View.VISIBLE)
            viewModel.reloadMembers(communityId)
        }

        // 配置上拉加载功能
        findViewById<SmartRefreshLayout>(R.id.member_refresh_layout)?.setEnableRefresh(false)
        // Each pull requests the next page; the result arrives through observeMemberList on its
        // non-first-page branch, which calls finishLoadMore.
        findViewById<SmartRefreshLayout>(R.id.member_refresh_layout)?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                AppMethodBeat.i(4201)
                viewModel.loadMoreMembers(communityId)
                AppMethodBeat.o(4201)
            }
        })

        findViewById<TextView>(R.id.black_list_entry)?.setSafeClickListener {
            ARouter.getInstance().build("/home/communityMemberBlackList")
                .withString("communityId", communityId)
                .navigation()
        }

        if (memberObserversAdded) {
            AppMethodBeat.o(4495)
            return
        }
        memberObserversAdded = true

        // 观察成员列表数据，包括首次加载和上拉加载
        viewModel.observeMemberList(this) { list ->
            AppMethodBeat.i(4216)
            // Every emission hides the loading view, including null ones, which otherwise change
            // nothing.
            findViewById<View>(R.id.member_loading)?.setVisibility(View.GONE)
            list?.let {
                findViewById<SmartRefreshLayout>(R.id.member_refresh_layout)?.setEnableLoadMore(true)
                // A first page replaces the adapter contents and adds the footer only when no more
                // members remain; later pages append a non-empty list, and an empty one adds the
                // footer instead.
                if (viewModel.isFirstPage) {
                    // 首次加载，直接替换数据
                    memberAdapter?.setNewData(it.toMutableList() as MutableList<CommunityMemberListResponse<Any>>)
                    if (viewModel.isHasMoreMembers) {
                        findViewById<SmartRefreshLayout>(R.id.member_refresh_layout)?.setEnableLoadMore(false)
                        memberAdapter?.addLoadMoreFooter()
                        memberHasMore = false
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.member_refresh_layout)?.setEnableLoadMore(true)
                        memberHasMore = true
                    }
                } else {
                    // 上拉加载更多，追加数据
                    findViewById<SmartRefreshLayout>(R.id.member_refresh_layout)?.finishLoadMore()
                    if (it.isNotEmpty()) {
                        memberAdapter?.addData(it as List<CommunityMemberListResponse<Any>>)
                        if (viewModel.isHasMoreMembers) {
                            findViewById<SmartRefreshLayout>(R.id.member_refresh_layout)?.setEnableLoadMore(false)
                            memberHasMore = false
                        } else {
                            findViewById<SmartRefreshLayout>(R.id.member_refresh_layout)?.setEnableLoadMore(true)
                            memberHasMore = true
                        }
                    } else {
                        // 没有更多数据了，添加加载更多footer
                        memberAdapter?.addLoadMoreFooter()
                        memberHasMore = false
                        findViewById<SmartRefreshLayout>(R.id.member_refresh_layout)?.setEnableLoadMore(false)
                    }
                }
            }
            AppMethodBeat.o(4216)
        }

        // 监听刷新状态
        viewModel.observeMemberLoadingState(this) { isLoading ->
            AppMethodBeat.i(4224)
            isLoading?.let {
                findViewById<SmartRefreshLayout>(R.id.member_refresh_layout)?.finishLoadMore()
                if (CollectionUtils.isEmpty(memberAdapter?.data) && it && viewModel.isFirstPage) {
                    if (it) {
                        findViewById<SmartRefreshLayout>(R.id.member_refresh_layout)?.setEnableLoadMore(false)
                        memberHasMore = false
                        findViewById<View>(R.id.member_loading)?.setVisibility(View.GONE)
                        findViewById<View>(R.id.member_error)?.setVisibility(View.VISIBLE)
                    } else {
                        findViewById<View>(R.id.member_error)?.setVisibility(View.GONE)
                    }
                }
            }
            AppMethodBeat.o(4224)
        }

        // One emission can do both things: show the card dialog when the second value is a
        // CommunityMemberCardDTO, and show a toast when the first value is non-empty.
        viewModel.observeMemberCard(this) { pair ->
            AppMethodBeat.i(4229)
            // 显示成员信息对话框
            (pair.second as? CommunityMemberCardDTO)?.let { card ->
                PtCommunityDetailMemberCardFragment.newInstance(communityId, card)
                    .showDialog(supportFragmentManager)
            }
            // 显示 Toast 提示
            if (pair.first.isNotEmpty()) {
                ToastUtils2.show(pair.first)
            }
            AppMethodBeat.o(4229)
        }

        viewModel.observeJoinedStatus(this) { isJoined ->
            AppMethodBeat.i(4234)
            // The blacklist entry is shown only for a true value; both false and null hide it.
            findViewById<TextView>(R.id.black_list_entry)?.setVisibleFlag(isJoined == true)
            AppMethodBeat.o(4234)
        }
        AppMethodBeat.o(4495)
    }

    /**
     * 分享群组
     * @param    shareModel 分享的model
     */
    private fun openShare(shareModel: CmShareModel?) {
        AppMethodBeat.i(4493)
        shareModel?.let { model ->
            val shareService =
                ARouter.getInstance().build("/chatRoom/PtChatRoomShareService").navigation() as IPtChatRoomShareService
            shareService.share(this, model, communityId)
        }
        AppMethodBeat.o(4493)
    }

    /**
     * Wires the popup callbacks and the EventManager handlers; every handler is keyed to this
     * activity, so unregisterAll in onDestroy removes them.
     */
    fun bindSlidingMenu() {
        AppMethodBeat.i(4498)
        popupHost?.setListener(object : LayoutCallback {
            override fun onReset() {
                AppMethodBeat.i(4155)
                // 通知开始拖动侧滑菜单
                EventManager.post("event_sliding_menu_start_drag")
                AppMethodBeat.o(4155)
            }

            // The branches are checked in order and only the first match runs. Opening the popup
            // reloads the index and starts polling; staying hidden starts share refresh; a visible
            // popup that is still animating cancels share refresh; closing after being visible
            // stops polling. For example, isVisible=false with wasVisible=true only cancels the
            // timer.
            override fun onStateChanged(isAnimating: Boolean, isVisible: Boolean, wasVisible: Boolean) {
                AppMethodBeat.i(4153)
                if (isVisible && popupHost?.isVisible == true) {
                    viewModel.trackCommunityClick(communityId, transitModel)
                    viewModel.loadChatRoomIndex(communityId)
                    // 开始聊天频道刷新
                    viewModel.startRefreshTimer(communityId)
                } else if (!isVisible && !wasVisible) {
                    viewModel.startShareRefresh(communityId, communityChatId)
                } else if (isVisible && popupHost?.isAnimating == true) {
                    viewModel.cancelShareRefresh()
                } else if (!isVisible && wasVisible) {
                    // 停止列表轮询刷新
                    viewModel.cancelRefreshTimer()
                }
                AppMethodBeat.o(4153)
            }
        })

        // 监听打开 app 列表事件
        EventManager.subscribe("event_open_app_list", this) {
            AppMethodBeat.i(4161)
            popupHost?.dismiss()
            AppMethodBeat.o(4161)
        }
        EventManager.subscribe("event_open_member_list", this) {
            AppMethodBeat.i(4167)
            popupHost?.show()
            AppMethodBeat.o(4167)
        }
        EventManager.subscribe("event_close_notice_list", this) {
            AppMethodBeat.i(4174)
            // Reloads the channel index only when the channel panel exists.
            if (popupHost?.obtainView(true) != null) {
                viewModel.loadChatRoomIndex(communityId)
            }
            AppMethodBeat.o(4174)
        }
        // Both join events reload the channel info and the members and mark the user as joined.
        EventManager.subscribe("event_chat_room_join_success", this) {
            AppMethodBeat.i(4182)
            updateJoinState(true)
            AppMethodBeat.o(4182)
        }
        EventManager.subscribe("event_need_update_online_subscriber_member_data", this) {
            AppMethodBeat.i(4186)
            updateJoinState(true)
            AppMethodBeat.o(4186)
        }
        // Null or empty ids are ignored; otherwise the room is opened and also selected in the
        // channel list, passing enter type 0 with that id.
        EventManager.register("event_enter_community_chatroom", this) { chatId: String? ->
            AppMethodBeat.i(4191)
            if (!chatId.isNullOrEmpty()) {
                openChatRoom(chatId)
                chatClassifyAdapter?.selectByEnterType(0, chatId)
            }
            AppMethodBeat.o(4191)
        }
        // Updates only a first row that wraps a BlockModel. Its count is written to the row,
        // stored in the view model so that later click posts send the same value, and then that
        // single row is redrawn.
        EventManager.register("event_chat_room_red_dot_change", this) { count: Int? ->
            AppMethodBeat.i(4195)
            if (count != null) {
                // 同步聊天室列表首项的消息数
                val data = chatClassifyAdapter?.data
                val firstItem = data?.getOrNull(0)
                if ((firstItem is CommunityAppListResponse<*>) && firstItem.data is BlockModel) {
                    (firstItem.data as BlockModel).relationCount = count
                    viewModel.setRelationCount(count)
                    chatClassifyAdapter?.notifyItemChanged(0)
                }
            }
            AppMethodBeat.o(4195)
        }
        AppMethodBeat.o(4498)
    }

    /**
     * Creates a new adapter each call. The click handler branches on the type string:
     * related-to-me, featured messages, or chat and square entries; a null type or any other type
     * is ignored.
     */
    fun setupChannelList() {
        AppMethodBeat.i(4496)
        val chatList = findViewById<RecyclerView>(R.id.channel_list)
        if (chatList != null) {
            chatList.layoutManager = LinearLayoutManager(chatList.context)
            // 关闭 item 变化动画
            (chatList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            chatClassifyAdapter = ChatClassifyAdapter()
            chatClassifyAdapter?.setItemClickListener { type, item ->
                AppMethodBeat.i(4249)
                when (type ?: return@setItemClickListener) {
                    "select_related_to_me" -> {
                        popupHost?.reset()
                        viewModel.trackIconClick(
                            communityId,
                            getStringById(R.string.related_to_me),
                            transitModel,
                            0
                        )
                        ActivityUtils.addFragment(
                            supportFragmentManager,
                            PtCommunityDetailRelatedToMeFragment.newInstance(
                                communityId,
                                viewModel.getCommunityChatId(),
                                viewModel.shareLiveData.value?.second,
                                transitModel
                            ), R.id.fragment_container, "RelatedToMe"
                        )
                        AppMethodBeat.o(4249)
                        return@setItemClickListener
                    }

                    "select_featured_msg" -> {
                        popupHost?.reset()
                        viewModel.trackIconClick(
                            communityId,
                            getStringById(R.string.featured_msg),
                            transitModel,
                            1
                        )
                        openChatRoom(communityChatId, true)
                        AppMethodBeat.o(4249)
                        return@setItemClickListener
                    }

                    "select_sub_title",
                    "select_square"    -> {
                        // Items that are not ChatClassifyDTO are ignored. Plain chats open their
                        // room; link items follow their scheme instead and leave the current room
                        // in place.
                        if (item is ChatClassifyDTO) {
                            if (!item.isLink()) {
                                // 这个聊天的点击
                                popupHost?.reset()
                                viewModel.trackChatClickWithModel(communityId, transitModel, item)
                                openChatRoom(item.communityChatId)
                                // 通知频道列表红点变化
                                chatList.post(Runnable {
                                    EventManager.postEvent(
                                        "event_channel_list_red_dot_change",
                                        viewModel.getRelationCount()
                                    )
                                })
                            } else {
                                // 这个聊天的点击链接
                                viewModel.trackChatSchemeClick(communityId, transitModel, item)
                                item.scheme.navigateTo()
                            }
                        }
                    }

                    else                               -> {
                        // ignore
                    }
                }
                AppMethodBeat.o(4249)
            }
            chatList.adapter = chatClassifyAdapter
        }
        AppMethodBeat.o(4496)
    }

    /**
     * Builds the chat fragment through ARouter with the given chat id, the activity's communityId
     * and the current share model, which is null before share info arrives. Any non-Fragment
     * result is dropped, and a Fragment is added under the tag "CommunityFragment".
     */
    private fun openChatRoom(
        communityChatId: String?,
        feature: Boolean = false
    ) {
        AppMethodBeat.i(4499)
        val fragment = ARouter.getInstance().build("/ptchatroom/main")
            .withString("communityChatId", communityChatId)
            .withString("communityId", communityId)
            .withSerializable("communityShareModel", viewModel.shareLiveData.value?.second)
            .withBoolean("feature", feature)
            .navigation()
        if (fragment is Fragment) {
            ActivityUtils.addFragment(
                this.supportFragmentManager,
                fragment,
                R.id.fragment_container,
                "CommunityFragment"
            )
        }
        AppMethodBeat.o(4499)
    }

    /**
     * When share info is already cached it is shared at once. Otherwise loadShareInfo is called
     * with false, and the shareLiveData observer opens the share once the pair arrives with a
     * false first value.
     */
    fun onJoinClick() {
        AppMethodBeat.i(4491)
        var sharePair = viewModel.shareLiveData.value
        if (sharePair != null) {
            openShare(sharePair.second)
            if (sharePair == null) {
                viewModel.loadShareInfo(CommunityIdParser.parse(communityId), false)
            }
        } else {
            viewModel.loadShareInfo(CommunityIdParser.parse(communityId), false)
        }
        AppMethodBeat.o(4491)
    }

    fun reloadCommunityMembers() {
        AppMethodBeat.i(4492)
        viewModel.reloadMembers(communityId)
        AppMethodBeat.o(4492)
    }

    /**
     * Removal is applied only when the member panel exists; otherwise the call does nothing.
     */
    fun onMemberRemoved(uid: String) {
        AppMethodBeat.i(4488)
        if (popupHost?.obtainView(false) != null) {
            memberAdapter?.removeMember(uid)
        }
        AppMethodBeat.o(4488)
    }

    private fun bindHeader() {
        AppMethodBeat.i(4501)
        findViewById<YppImageView>(R.id.community_icon)?.loadUrl(transitModel.icon)
        // A null name clears the field rather than leaving older text in place.
        findViewById<TextView>(R.id.community_name)?.text = transitModel.communityName ?: ""
        AppMethodBeat.o(4501)
    }

    /**
     * Joining reloads the channel info and the members, and leaving reloads nothing. In both cases
     * the flag is written to transitModel and into the intent's "isJoin" extra, so a later
     * parseIntentData on this intent reads the new state instead of the original one.
     */
    fun updateJoinState(isJoin: Boolean) {
        AppMethodBeat.i(4487)
        if (isJoin) {
            viewModel.loadChatChannel(communityId, communityChatId, 0)
            viewModel.reloadMembers(communityId)
        }
        transitModel.isJoined = isJoin
        intent?.putExtra("isJoin", isJoin)
        AppMethodBeat.o(4487)
    }

    /**
     * Each count is formatted by formatWan, followed by a space and a suffix string, and the span
     * resizes only the number. For example, a 4-character formatted count gets the span over
     * characters 0 to 3, while the space and the suffix keep the TextView's size.
     */
    private fun bindStats() {
        AppMethodBeat.i(4502)
        findViewById<TextView>(R.id.subscribe_count)?.let { view ->
            val ssbSub = SpannableStringBuilder()
            val str = transitModel.subscribeCount.formatWan()
            ssbSub.append(str + " " + getStringById(R.string.subscriber_suffix))
            ssbSub.setSpan(AbsoluteSizeSpan(14.0f.toIntValue()), 0, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            view.text = ssbSub
        }

        findViewById<TextView>(R.id.online_count)?.let { view ->
            val ssbSub = SpannableStringBuilder()
            val str = transitModel.onlineCount.formatWan()
            ssbSub.append(str + " " + getStringById(R.string.online_suffix))
            ssbSub.setSpan(AbsoluteSizeSpan(14.0f.toIntValue()), 0, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            view.text = ssbSub
        }
        AppMethodBeat.o(4502)
    }
}
