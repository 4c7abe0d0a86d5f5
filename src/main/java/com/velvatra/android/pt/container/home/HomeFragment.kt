/*
 * Builds the home screen: a list of joined chatrooms on top and a paged two-column grid of
 * recommended chatrooms below, both inside one nested scroll view. Joined rooms come from
 * JoinedChatroomViewModel LiveData into joinedAdapter. The recommended grid goes through the base
 * list fragment: createRequest, showPageData and bindData. initPresenters registers the EventBus
 * subscriber and wires the views, and onDestroyView unregisters it. detachPresenters attaches the
 * LiveData observers, shows the loading state and starts the first requests. isAutoRefresh on the
 * view model doubles as the joined list's expanded flag, so several methods save and restore it
 * around requests. showStateByName decides whether an empty or error page may cover the screen,
 * based on the joined list and the recommend section.
 */
package com.velvatra.android.pt.container.home

import app.ui.adapter2.MultiTypeAdapter
import app.analytics.AnalyticsHelper
import app.analytics.navigateTo
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ChatRepository
import org.greenrobot.eventbus.EventBus
import community.list.JoinedChatroomAdapter
import community.list.RecommendChatroomAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pt.basenotification.open.ISystemMsgProvider
import com.elralix.ui.widget.yppmageview.YppImageView
import com.velvatra.android.pt.basecontainer.model.JoinedChatroomModel
import com.velvatra.android.pt.basecontainer.model.RecommendChatroomModel
import com.velvatra.android.pt.baseuser.net.response.MinePageInfo
import com.velvatra.android.pt.container.R
import com.velvatra.android.pt.container.home.base.list.PTBaseListFragment
import com.velvatra.android.pt.container.home.widget.HomeNestedScrollView
import com.velvatra.android.pt.container.home.widget.PTRefreshFooter
import com.velvatra.android.pt.container.home.widget.WrapRecyclerView
import com.velvatra.android.pt.container.model.GlobalModel
import com.velvatra.android.pt.ui.widget.PentaIconFontView
import com.velvatra.lib.reddot.view.BadgeView
import com.velvatra.lux.utils.LuxShapeBuilder
import com.velvatra.tracker.annotation.PageId
import com.velvatra.tracker.annotation.TrackerDataInstrumented
import eventbus.EventManager
import exposure.ExposureHelper
import format.toBadgeText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.mine.MinePageViewModel
import unread.model.SessionUnread
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui.state.EmptyStateStyle
import app.ui.state.ErrorStateStyle
import app.ui.state.LoadingStateStyle
import app.ui.state.StateProperty
import app.ui.state2.EmptyStatePage
import app.ui.state2.NetErrorStatePage
import io.reactivex.Flowable
import app.push2.ElapsedTimer
import app.tracker.AutoTrackerHelper
import ui.util.StatusBarUtils
import util.getColorCompat
import util.getStringById
import util.isVisible
import util.setGone
import util.setTopMargin
import util.setVisibleFlag
import util.toFloatValue
import util.toIntValue
import chat.viewmodel.JoinedChatroomViewModel

@PageId(name = "PageId-C2EAG9BC")
@Route(path = "/container/home")
class HomeFragment(private val layoutResId: Int = R.layout.fragment_home) : PTBaseListFragment<Any?>(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return layoutResId
    }

    /**
     * The getter always returns false and the setter ignores its value, so the base class never
     * sees the toolbar as shown.
     */
    override var isToolbarShown: Boolean
        get() = false
        set(value) {}

    override fun useBxAdapter(): Boolean {
        return true
    }

    override fun isStateLayoutForced(): Boolean {
        return false
    }

    override fun isLoadMoreEnabled(): Boolean {
        return true
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    /**
     * Zero tells the base list to start the next page only when the end is reached.
     */
    override fun getPreloadCount() = 0




    /**
     * One adapter instance for the whole view; setExpanded and showLoadFailure replace its data
     * wholesale rather than editing rows.
     */
    private val joinedAdapter: JoinedChatroomAdapter by lazy {
        JoinedChatroomAdapter()
    }

    /**
     * ViewModelProvider(this) scopes both view models to this fragment, and the lazy delegate
     * creates each on first access.
     */
    private val homeViewModel: JoinedChatroomViewModel by lazy {
        val model = ViewModelProvider(this).get(JoinedChatroomViewModel::class.java)
        return@lazy model
    }
    private val mineViewModel: MinePageViewModel by lazy {
        ViewModelProvider(this).get(MinePageViewModel::class.java)
    }

    /**
     * Created in initDefaultAdapter and reset in bindData when a first page is bound.
     */
    private var recommendExposureHelper: ExposureHelper? = null

    /**
     * Created by the first finishRefreshAndLoad that finds rvChatRoom; later calls only reset it.
     */
    private var joinedExposureHelper: ExposureHelper? = null

    private val clickThrottle = ElapsedTimer()

    /*
        首次 onResume 时跳过刷新
     */
    private var firstResume = true

    override fun initPresenters() {
        super.initPresenters()
        EventBus.getDefault().register(this)
        // After a join succeeds the joined list is fetched again, and isAutoRefresh is restored so
        // the expanded or collapsed state survives the request.
        EventManager.subscribe("event_chat_room_join_success", this) {
            val autoRefresh = homeViewModel.isAutoRefresh
            homeViewModel.requestJoinedChatrooms()
            homeViewModel.isAutoRefresh = autoRefresh
        }

        // The provider is looked up by route path; the safe cast yields null when nothing matches,
        // and then handleSystemMsg is skipped.
        val notificationProvider = ARouter.getInstance().build("/notificationCenter/systemMessage/provider")
            .navigation() as? ISystemMsgProvider
        notificationProvider?.handleSystemMsg()

        requireView().findViewById<YppImageView>(R.id.ivAvatar).setOnClickListener(this)

        getSmartRefreshLayout()?.setRefreshFooter(PTRefreshFooter(requireContext()))

        val home_joined_title = requireView().findViewById<TextView>(R.id.tvJoined)
        val titleId: Int = R.id.tvTitle
        val toolbar_title: TextView = requireView().findViewById<TextView>(titleId);
        // Pushing the title down by the status bar height keeps it from drawing under the status
        // bar.
        toolbar_title.setTopMargin(StatusBarUtils.getStatusBarHeight(requireContext()))
        requireView().findViewById<TextView>(titleId).requestLayout();

        requireView().findViewById<PentaIconFontView>(R.id.iconNotice).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_version_desc)?.apply {
            background = LuxShapeBuilder().apply {
                setCornerRadius(pxValue = 4.toFloatValue())
                setStroke(0.5.toIntValue(), getColorCompat(R.color.version_desc_stroke))
            }.build()
        }
        requireView().findViewById<TextView>(R.id.tvAvatarInReview).background = LuxShapeBuilder().apply {
            setSolidColor(getColorCompat(R.color.avatar_review_bg))
            setCornerRadius(pxValue = 7.0f.toIntValue().toFloat())
        }.build()

        requireView().findViewById<WrapRecyclerView>(R.id.rvChatRoom).apply {
            layoutManager = LinearLayoutManager(requireContext())
        }
        // Each joined row except the first gets a top gap of 8.toIntValue(), so the list starts
        // flush with its header.
        requireView().findViewById<WrapRecyclerView>(R.id.rvChatRoom).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition;
                if (position != 0) {
                    outRect.top = 8.toIntValue()
                } else {
                    outRect.top = 0.toIntValue()
                }
            }
        })
        requireView().findViewById<WrapRecyclerView>(R.id.rvChatRoom).adapter = joinedAdapter
        requireView().findViewById<LinearLayout>(R.id.llExpand).setOnClickListener(this)
        // The recommend header is checked first, so once the view is scrolled past both headers
        // the recommend title wins. With tvJoined.bottom 200, tvRecommend.bottom 900 and scrollY
        // 500, the joined title shows. At 950 the recommend title shows.
        requireView().findViewById<HomeNestedScrollView>(R.id.homeNestedSv)
            .setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
                override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                    val realScroll = Math.ceil(scrollY + 0.5.toIntValue().toDouble())
                    val recommendTitle = requireView().findViewById<TextView>(R.id.tvRecommend)
                    if (realScroll >= recommendTitle.bottom && recommendTitle.isVisible) {
                        setLogoVisible(false)
                        toolbar_title.visibility = View.VISIBLE
                        toolbar_title.setTextSize(20f)
                        toolbar_title.setText(R.string.recommend_chatroom.getStringById())
                    } else if (realScroll >= home_joined_title.bottom && home_joined_title.isVisible) {
                        setLogoVisible(false)
                        toolbar_title.visibility = View.VISIBLE
                        toolbar_title.setTextSize(20f)
                        toolbar_title.setText(R.string.joined_chatroom.getStringById())
                    } else {
                        setLogoVisible(true)
                        toolbar_title.visibility = View.INVISIBLE
                        toolbar_title.setTextSize(28f)
                        toolbar_title.setText(R.string.home_title.getStringById())
                    }
                }

            })
    }


    override fun setLoadMoreVisible(visible: Boolean) {
        if (isFirstPageLoading()) {
            // 首页加载中不显示加载更多
            super.setLoadMoreVisible(false)
            return
        }
        // Outside the first-page load the requested visibility passes straight through.
        super.setLoadMoreVisible(visible)
    }

    /**
     * The observers use the fragment as LifecycleOwner. showLoading runs before the global model
     * and list requests, so the loading state is up before any result arrives.
     */
    override fun detachPresenters() {
        super.detachPresenters()
        // The tag text is always updated, but its visibility only while the logo shows; when the
        // logo is hidden setLogoVisible keeps the tag hidden too.
        homeViewModel.getGlobalModelData().observe(this, Observer<GlobalModel> { globalModel ->
            requireView().findViewById<YppImageView>(R.id.ivLogo)?.let {
                if (it.isVisible) {
                    // logo 可见时，logoTag 为空则隐藏标签
                    requireView().findViewById<TextView>(R.id.tv_version_desc).apply {
                        setVisibleFlag(!TextUtils.isEmpty(globalModel?.logoTag))
                    }
                }
            }
            requireView().findViewById<TextView>(R.id.tv_version_desc).apply {
                text = globalModel?.logoTag
            }
        })
        // A null list means failure and an empty list means no joined rooms. diff is measured
        // against the rows currently shown, which may be capped at five, and both it and scrollY
        // are read before showLoaded or showLoadFailure replace the adapter data.
        homeViewModel.getJoinedChatrooms().observe(this, Observer<List<JoinedChatroomModel?>?> { joinedChatrooms ->
            val listSize = joinedChatrooms?.size ?: 0
            val diff: Int = listSize - joinedAdapter.data.size
            val scrollView = requireView().findViewById<HomeNestedScrollView>(R.id.homeNestedSv);
            val scrollY = scrollView.scrollY;
            if (joinedChatrooms?.isEmpty() != false) {
                showLoadFailure(joinedChatrooms == null)
            } else {
                showLoaded()
            }

            clickThrottle.tick()
            // Runs only when the row count changed and the view is scrolled. It adds or removes
            // diff × (78.toIntValue() + 8.toIntValue()), one item height plus its gap, so the
            // visible content stays put. At 78 and 8 px, scrollY 500 with two new rows gives 500 +
            // 2 × 86 = 672. An empty list goes back to 0.
            if (diff != 0 && scrollY != 0) {
                // 列表条数变化后按增减的条目高度修正滚动位置
                requireView().findViewById<HomeNestedScrollView>(R.id.homeNestedSv).post {
                    var newScrollY = 0
                    if (listSize != 0) {
                        newScrollY = scrollY + diff * 78.toIntValue() + diff * 8.toIntValue();
                    }
                    Log.e("tag", "newScrollY =" + newScrollY);
                    requireView().findViewById<HomeNestedScrollView>(R.id.homeNestedSv).scrollTo(0, newScrollY)
                }
            }
        })
        // An audited profile shows auditAvatar and the review label. A null info loads a null URL
        // and hides the label.
        mineViewModel.minePageInfo.observe(this, Observer<MinePageInfo?> { minePageInfo ->
            requireView().findViewById<YppImageView>(R.id.ivAvatar).apply {
                loadUrl(
                    if (minePageInfo?.isAudit == true) {
                        minePageInfo.auditAvatar
                    } else {
                        minePageInfo?.avatar
                    }
                )
            }
            requireView().findViewById<TextView>(R.id.tvAvatarInReview).apply {
                setVisibleFlag(minePageInfo?.isAudit == true)
            }
        })

        showLoading()

        homeViewModel.requestGlobalModel()
        refreshData()
    }

    /**
     * These styles back the state names that showEmpty, showError and showNormal pass to
     * showStateByName.
     */
    override fun initStateLayout() {
        super.initStateLayout()

        stateLayout?.addStateStyle(EmptyStateStyle())
        stateLayout?.addStateStyle(ErrorStateStyle())
        stateLayout?.addStateStyle(LoadingStateStyle())
    }

    /**
     * Each page request sends the current anchor as a string.
     */
    override fun createRequest(): Flowable<*> {
        return ChatRepository.instance.getRecommendChatrooms(getAnchor().toString())
    }
    override fun handleData(data: Any) {
        setLoadMoreVisible(false)
        super.handleData(data)
    }

    /**
     * A first page replaces the grid through setData(list, true), and later pages are appended.
     * Since useBxAdapter always returns true, the outer branch always runs.
     */
    override fun showPageData(firstPage: Boolean, list: List<Any?>) {
        if (useBxAdapter()) {
            if (firstPage) {
                bxBaseAdapter.setData(list as List<Any>, true)
            } else {
                bxBaseAdapter.addItems(list as List<Any>)
            }
        }
    }

    /**
     * Hiding the recommend section first sets contentVisible true, which the empty-page check in
     * showStateByName needs.
     */
    override fun showEmpty(emptyState: EmptyStatePage.EmptyState?) {
        setRecommendVisible(false)
        showStateByName("LuxEmptyState")
    }

    override fun showError(netErrorState: NetErrorStatePage.NetErrorState?) {
        setRecommendVisible(false)
        showStateByName("LuxNetErrorState")
    }

    override fun showNormal(data: StateProperty?) {
        setRecommendVisible(true)
        showStateByName("CoreState")
    }

    /**
     * CoreState always passes. An empty or error page appears only when the joined list is null or
     * empty and the recommend section is hidden. For example, with three joined rooms an error
     * falls back to CoreState, so the joined list stays on screen.
     */
    override fun showStateByName(name: String) {
        if (name == "CoreState") {
            super.showStateByName(name)
            return
        }
        // Parsed as (isLoadingMore() && isFirstPageLoading()) || homeViewModel.isLoading(). While either
        // holds, any state other than CoreState is dropped.
        if (isLoadingMore() && isFirstPageLoading() || homeViewModel.isLoading()) {
            return
        }
        if ("LuxEmptyState" == name || "LuxNetErrorState" == name) {
            // 只有没有已加入的聊天室且推荐列表隐藏时才显示空页面或错误页
            val empty = homeViewModel.getJoinedChatrooms().value.isNullOrEmpty()
            if (empty && contentVisible) {
                super.showStateByName(name)
                return
            }
            super.showStateByName("CoreState")
        } else {
            super.showStateByName(name)
        }
    }

    /**
     * Clears the joined section, then asks for the error page when the list was null and for the
     * empty page when it was empty.
     */
    fun showLoadFailure(fail: Boolean) {
        requireView().findViewById<TextView>(R.id.tvJoined).setGone(true)
        requireView().findViewById<LinearLayout>(R.id.llExpand).setGone(true)
        joinedAdapter.data = null
        if (fail) {

            showStateByName("LuxNetErrorState")
        } else {
            showStateByName("LuxEmptyState")
        }
    }

    /**
     * Reapplies the stored expanded flag, so a refetch keeps the list expanded or collapsed as it
     * was.
     */
    fun showLoaded() {
        requireView().findViewById<TextView>(R.id.tvJoined).setVisibleFlag(true)
        setExpanded(homeViewModel.isAutoRefresh)
        showStateByName("CoreState")
    }

    /**
     * The flag is stored first so later refetches keep it. With eight rooms collapsed, the expand
     * row shows and five rows are bound; expanded, all eight are bound and the expand row is
     * hidden. With no list value only the setGone call applies.
     */
    fun setExpanded(expanded: Boolean) {
        homeViewModel.isAutoRefresh = expanded
        requireView().findViewById<LinearLayout>(R.id.llExpand).setGone(expanded)
        homeViewModel.getJoinedChatrooms().value?.let {
            if (it.size > 5 && !expanded) {
                requireView().findViewById<LinearLayout>(R.id.llExpand).setVisibleFlag(true)
                joinedAdapter.data = it.subList(0, 5)
            } else {
                requireView().findViewById<LinearLayout>(R.id.llExpand).setVisibleFlag(false)
                joinedAdapter.data = it
            }
        }
    }

    /**
     * The version tag shows only when the logo is shown and the global model has a non-empty
     * logoTag.
     */
    fun setLogoVisible(show: Boolean) {
        requireView().findViewById<YppImageView>(R.id.ivLogo)?.apply {
            setVisibleFlag(show)
        }
        requireView().findViewById<TextView>(R.id.tv_version_desc)?.apply {
            setVisibleFlag(if (show) {
                !TextUtils.isEmpty(homeViewModel.getGlobalModelData().value?.logoTag)
            } else {
                false
            })
        }
    }

    /**
     * Always the inverse of the recommend section's visibility; it starts true.
     */
    private var contentVisible = true
    fun setRecommendVisible(visible: Boolean) {
        contentVisible = !visible
        requireView().findViewById<TextView>(R.id.tvRecommend).apply {
            setVisibleFlag(visible)
        }
        getRecyclerView()?.setVisibleFlag(visible)
    }

    /**
     * Exposure tracking for the joined list starts only after the first refresh or load finishes.
     * Later finishes reset the helper so rows can be reported again.
     */
    override fun finishRefreshAndLoad() {
        super.finishRefreshAndLoad()
        // 已加入聊天室列表曝光
        if (joinedExposureHelper == null) {
            val list = requireView().findViewById<WrapRecyclerView>(R.id.rvChatRoom)
            if (list != null) {
                joinedExposureHelper = ExposureHelper(
                    list,
                    object : ExposureHelper.ExposureCallback {
                        override fun onExposed(position: Int) {
                            // getOrNull returns null for positions beyond the bound rows, and the
                            // type check then skips the event.
                            val item = joinedAdapter.data.getOrNull(position)
                            if (item is JoinedChatroomModel) {
                                val params = AnalyticsHelper.createParams()
                                params.addParam("community_id", item.communityId ?: "")
                                params.addParam("community_name", item.name ?: "")
                                params.addParam("position", position.toString())
                                params.addParam("online", (item.onlineCount ?: 0).toString())

                                AnalyticsHelper.trackEvent(
                                    "PageId-C2EAG9BC", "ElementId-46A5CH38", params.params
                                )
                            }
                        }

                        override fun intercept(exposedPos: MutableList<Int>?): Boolean {
                            return false
                        }
                    }
                )
            }
        } else {
            joinedExposureHelper?.reset()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A reset clears the recommend exposure record before the new first page is bound.
     */
    override fun bindData(data: List<Any?>, reset: Boolean) {
        if (reset) {
            recommendExposureHelper?.reset()
        }
        super.bindData(data, reset)
    }

    /**
     * Runs on the default adapter: it registers the recommend item type, adds a centred 40-unit
     * footer text, and sets up exposure, a two-span grid and spacing on the base list's
     * RecyclerView.
     */
    override fun MultiTypeAdapter.initDefaultAdapter() {
        registerItemType(RecommendChatroomAdapter())
        addFooterView(TextView(requireContext()).apply {
            text = "这里既是终点也是起点"
            textSize = 12f
            setTextColor(getColorCompat(R.color.footer_text))
            gravity = Gravity.CENTER
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, 40.toIntValue()
            )
        })

        this@HomeFragment.getRecyclerView()?.let { list ->
            recommendExposureHelper = ExposureHelper(
                list,
                object : ExposureHelper.ExposureCallback {
                    override fun onExposed(position: Int) {
                        val item = this@initDefaultAdapter.getData()?.getOrNull(position)
                        if (item is RecommendChatroomModel) {
                            val params = AnalyticsHelper.createParams()
                            params.addParam("community_id", item.communityId ?: "")
                            params.addParam("community_name", item.communityName ?: "")
                            params.addParam("position", position.toString())
                            params.addParam("member", (item.subscribeCount ?: 0).toString())
                            params.addParam("online", (item.onlineCount ?: 0).toString())

                            AnalyticsHelper.trackEvent(
                                "PageId-C2EAG9BC", "ElementId-H46FHDDA", params.params
                            )
                        }
                    }

                    override fun intercept(exposedPos: MutableList<Int>?): Boolean {
                        return false
                    }
                }
            )
        }

        this@HomeFragment.getRecyclerView()?.let { list ->
            val layoutManager = GridLayoutManager(requireContext(), 2)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val itemType = this@initDefaultAdapter.getItemViewType(position)
                    // Any item whose view type is Int.MAX_VALUE spans both columns; every other
                    // item takes one.
                    return if (itemType == Int.MAX_VALUE) 2 else 1
                }
            }
            list.layoutManager = layoutManager
        }
        this@HomeFragment.getRecyclerView()?.itemAnimator = null
        // Even positions get a right inset of 4 and odd ones a left inset of 4, splitting the gap
        // between columns. Position 5 is row 2, so it gets left 4 and top 10.toIntValue();
        // positions 0 and 1 get top 0.
        this@HomeFragment.getRecyclerView()?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val itemLp = view.layoutParams as RecyclerView.LayoutParams
                val position = itemLp.viewLayoutPosition
                when {
                    position % 2 == 0 -> {
                        outRect.right = 4.toIntValue()
                    }
                    else -> {
                        outRect.left = 4.toIntValue()
                    }
                }
                // 首行不留顶部间距，其余行留间距
                val rowPosition = position / 2
                when (rowPosition) {
                    0 -> {
                        outRect.top = 0
                    }
                    else -> {
                        outRect.top = 10.toIntValue()
                    }
                }
            }
        })

    }

    /**
     * Type 1 uses badge type 4 with no text. Any other type uses 7 with the count as text. Either
     * way the badge shows only when count is above zero.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveSystemMsg(systemMsgStatus: SessionUnread) {
        if (systemMsgStatus.type == 1) {
            requireView().findViewById<BadgeView>(R.id.badgeViewNotice).setBadgeType(4)
        } else {
            requireView().findViewById<BadgeView>(R.id.badgeViewNotice).setBadgeType(7)
            requireView().findViewById<BadgeView>(R.id.badgeViewNotice).setBadgeText(systemMsgStatus.count.toBadgeText())
        }
        requireView().findViewById<BadgeView>(R.id.badgeViewNotice).setVisibleFlag(systemMsgStatus.count > 0)
    }

    /**
     * The base load starts first, then the view model's pending requests are cancelled.
     */
    override fun loadHomeData() {
        super.loadHomeData()
        homeViewModel.cancelRequests()
    }

    /**
     * The joined list is fetched only with the first page and not on later pages; the profile is
     * reloaded every time.
     */
    override fun loadData() {

        // 首页加载时请求已加入的聊天室
        if (isFirstPageLoading()) {
            homeViewModel.requestJoinedChatrooms()
        }
        mineViewModel.loadMinePage()
        super.loadData()
    }

    /**
     * Clearing the flag makes the next joined list bind collapsed.
     */
    override fun refreshData() {
        homeViewModel.isAutoRefresh = false
        super.refreshData()
    }

    /**
     * The first resume reloads only the profile, since detachPresenters already started the list
     * requests. Later resumes refetch joined rooms with isAutoRefresh false during the call, then
     * restore it.
     */
    override fun onResumeRefresh() {
        super.onResumeRefresh()
        mineViewModel.loadMinePage()
        if (firstResume) {
            firstResume = false
            return
        }
        homeViewModel.run {
            val expanded = isAutoRefresh
            isAutoRefresh = false
            requestJoinedChatrooms()
            isAutoRefresh = expanded
        }
    }

    /**
     * The notice and avatar clicks log their element IDs before navigating, and the expand row
     * calls setExpanded(true). AutoTrackerHelper receives every click, including a null view.
     */
    @TrackerDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iconNotice -> {
                AnalyticsHelper.trackEvent("PageId-C2EAG9BC", "ElementId-593FFGE2", null)
                "/notificationCenter/systemMessage".navigateTo()
            }
            R.id.ivAvatar -> {
                AnalyticsHelper.trackEvent("PageId-C2EAG9BC", "ElementId-96B23F2E", null)
                "/user/mine".navigateTo()
            }
            R.id.llExpand -> {
                setExpanded(true)
            }
        }
        AutoTrackerHelper.onViewClick(v)
    }

    /**
     * Same avatar and review label rule as the minePageInfo observer, for an info pushed through
     * EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoChanged(minePageInfo: MinePageInfo) {
        requireView().findViewById<YppImageView>(R.id.ivAvatar).apply {
            loadUrl(
                if (minePageInfo.isAudit == true) {
                    minePageInfo.auditAvatar
                } else {
                    minePageInfo.avatar
                }
            )
        }
        requireView().findViewById<TextView>(R.id.tvAvatarInReview).apply {
            setVisibleFlag(minePageInfo.isAudit == true)
        }
    }
}
