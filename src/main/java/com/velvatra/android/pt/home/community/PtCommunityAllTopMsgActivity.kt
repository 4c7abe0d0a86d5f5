/*
 * Shows a paged list of announcements for one community chat, opened by ARouter at
 * "/home/communityAllTopMsg". The community and chat ids are injected from intent extras in
 * onCreate, before super.onCreate runs. initPresenters then shows a loading state, sets up the
 * title bar, asks the view model for the first page, and wires pull-to-refresh, load-more and the
 * adapter. The announce observer uses isFirstPage to either replace or append the list, or to show
 * an empty or network-error state, and switches load-more on or off. All views are reached through
 * getCachedView, which keeps each findViewById result by id.
 */
package com.velvatra.android.pt.home.community

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chat.announce.ChatAnnounceAdapter
import chat.announce.NoticeAnnounceViewModel
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.basehome.repository.model.ChatAnnounceDTO
import com.velvatra.android.pt.commonbiz.base.PtBaseActivity
import com.velvatra.android.pt.home.R
import com.velvatra.android.statemanager.StateLayout
import com.velvatra.refresh.layout.SmartRefreshLayout
import com.velvatra.tracker.annotation.TrackerDataInstrumented
import app.tracker.AutoTrackerHelper
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.JvmField
import state.EmptyStateView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.util4.ResourceUtils
import refresh.RefreshLayout
import refreshlistener.OnLoadMoreListener
import refreshlistener.OnRefreshListener
import ui.util.ScreenUtils
import ui.util.StatusBarUtils

@Route(path = "/home/communityAllTopMsg")
class PtCommunityAllTopMsgActivity : PtBaseActivity() {

    /**
     * Returned from getLayoutId.
     */
    private val layoutId = R.layout.ppt_home_activity_community_all_top_msg

    /**
     * Lazy, so the activity-scoped ViewModelProvider is built on the first getViewModel call
     * rather than during construction; the nested i/o calls are paired by matching ids.
     */
    private val viewModel = lazy {
        AppMethodBeat.i(4095)
        AppMethodBeat.i(4096)
        val vm = ViewModelProvider(this).get(NoticeAnnounceViewModel::class.java)
        AppMethodBeat.o(4096)
        AppMethodBeat.o(4095)
        vm
    }

    /**
     * Filled from the "communityId" extra during injection, otherwise null; passed to every
     * refresh and loadMore call and to the adapter.
     */
    @Autowired
    @JvmField
    var communityId: String? = null

    /**
     * Filled from the "communityChatId" extra during injection; sent with communityId on every
     * page request.
     */
    @Autowired
    @JvmField
    var communityChatId: String? = null

    /**
     * Set in initRefreshAndList; the observer reaches it through safe calls, so it does nothing
     * while this is null.
     */
    private var adapter: ChatAnnounceAdapter? = null
    /**
     * Each observer branch that changes load-more sets this to the same value it passes to
     * setEnableLoadMore.
     */
    private var hasMore: Boolean = false

    /**
     * The loading state is shown first, so the screen shows it until the first observer result
     * replaces it.
     */
    override fun initPresenters() {
        AppMethodBeat.i(4099)
        super.initPresenters()
        getCachedView(R.id.stateLayout)?.let {
            (it as StateLayout).showState("LuxLoadingState")
        }
        initTitleBar()

        getViewModel().refresh(communityId, communityChatId)

        initRefreshAndList()
        // Only the event named exactly "BxNetErrorState_CLICK" requests the first page again;
        // every other state event is ignored.
        getCachedView(R.id.stateLayout)?.let {
            (it as StateLayout).setStateEventListener { stateEvent, _ ->
                AppMethodBeat.i(4092)
                if (TextUtils.equals(stateEvent, "BxNetErrorState_CLICK")) {
                    getViewModel().refresh(communityId, communityChatId)
                }
                AppMethodBeat.o(4092)
            }
        }
        AppMethodBeat.o(4099)
    }

    override fun detachPresenters() {
        AppMethodBeat.i(4100)
        super.detachPresenters()
        // A null list counts as a failed load. isFirstPage decides whether a result replaces the
        // list (first load or pull-to-refresh) or adds to it (load-more).
        getViewModel().observeAnnounces(this, Observer { announceList: List<ChatAnnounceDTO>? ->
            AppMethodBeat.i(4093)
            AppMethodBeat.i(4094)
            if (announceList != null) {
                if (getViewModel().isFirstPage()) {
                    // Stops the pull-to-refresh indicator. This happens before the data is
                    // checked, so it stops even when the page is empty.
                    getCachedView(R.id.smartRefresh)?.let {
                        (it as SmartRefreshLayout).finishRefresh()
                    }
                    // An empty first page shows the empty message and turns paging off, so the
                    // user cannot scroll to request a second page.
                    if (announceList.isEmpty()) {
                        getCachedView(R.id.stateLayout)?.let {
                            (it as StateLayout).showState(EmptyStateView.EmptyStateModel(ResourceUtils.getString2(R.string.ppt_home_chat_empty_msg), 0))
                        }
                        // The image is looked up after showState, inside the state layout, so the
                        // lookup reaches the view that the empty state is showing.
                        val emptyView = getCachedView(R.id.stateLayout)?.findViewById<View>(R.id.emptyImage)
                        emptyView?.setBackgroundColor(Color.TRANSPARENT)
                        hasMore = false
                        getCachedView(R.id.smartRefresh)?.let {
                            (it as SmartRefreshLayout).setEnableLoadMore(false)
                        }
                    } else {
                        // Swapping to the content state hides the loading or error state left from
                        // an earlier result.
                        getCachedView(R.id.stateLayout)?.let {
                            (it as StateLayout).showState("CoreState")
                        }
                        // setNewData replaces the whole list, so a pull-to-refresh drops pages
                        // loaded earlier.
                        adapter?.setNewData(announceList)

                        if (getViewModel().isHasMore()) {
                            getCachedView(R.id.smartRefresh)?.let {
                                (it as SmartRefreshLayout).setEnableLoadMore(false)
                            }
                            hasMore = false
                        } else {
                            getCachedView(R.id.smartRefresh)?.let {
                                (it as SmartRefreshLayout).setEnableLoadMore(true)
                            }
                            hasMore = true
                        }
                    }
                } else {
                    // Stops the load-more footer before the appended data is examined.
                    getCachedView(R.id.smartRefresh)?.let {
                        (it as SmartRefreshLayout).finishLoadMore()
                    }
                    if (announceList.isNotEmpty()) {
                        getCachedView(R.id.stateLayout)?.let {
                            (it as StateLayout).showState("CoreState")
                        }
                        // addData appends after the rows already shown.
                        adapter?.addData(announceList)

                        if (getViewModel().isHasMore()) {
                            getCachedView(R.id.smartRefresh)?.let {
                                (it as SmartRefreshLayout).setEnableLoadMore(false)
                            }
                            hasMore = false
                        } else {
                            getCachedView(R.id.smartRefresh)?.let {
                                (it as SmartRefreshLayout).setEnableLoadMore(true)
                            }
                            hasMore = true
                        }
                    } else {
                        // An empty later page ends paging; rows already shown stay in place.
                        hasMore = false
                        getCachedView(R.id.smartRefresh)?.let {
                            (it as SmartRefreshLayout).setEnableLoadMore(false)
                        }
                    }
                }
            } else {
                // A failed first load clears the list view with the network-error state and turns
                // paging off.
                if (getViewModel().isFirstPage()) {
                    getCachedView(R.id.smartRefresh)?.let {
                        (it as SmartRefreshLayout).finishRefresh()
                    }
                    hasMore = false
                    getCachedView(R.id.smartRefresh)?.let {
                        (it as SmartRefreshLayout).setEnableLoadMore(false)
                    }
                    getCachedView(R.id.stateLayout)?.let {
                        (it as StateLayout).showState("LuxNetErrorState")
                    }
                    getCachedView(R.id.stateLayout)?.findViewById<View>(R.id.netErrorImage)?.setBackgroundColor(Color.TRANSPARENT)
                } else {
                    getCachedView(R.id.smartRefresh)?.let {
                        (it as SmartRefreshLayout).finishLoadMore()
                    }
                }
            }
            AppMethodBeat.o(4094)
            AppMethodBeat.o(4093)
        })
        AppMethodBeat.o(4100)
    }

    /**
     * On immersive screens, padding ll_height by the status bar height keeps the title row below
     * the status bar.
     */
    private fun initTitleBar() {
        AppMethodBeat.i(4102)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && ScreenUtils.isImmersive(this)) {
            getCachedView(R.id.ll_height)?.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        }
        // The click is tracked after onBackPressed has been called.
        getCachedView(R.id.backIcon)?.setOnClickListener(object : View.OnClickListener {
            @TrackerDataInstrumented
            override fun onClick(view: View) {
                AppMethodBeat.i(4089)
                onBackPressed()
                AutoTrackerHelper.trackViewOnClick(view)
                AppMethodBeat.o(4089)
            }
        })
        (getCachedView(R.id.titleName) as TextView?)?.let {
            it.text = ResourceUtils.getString2(R.string.ppt_home_chat_all_top_msg)
        }
        AppMethodBeat.o(4102)
    }

    /**
     * Refresh and load-more send the same two ids; the view model's page state decides which page
     * comes back.
     */
    private fun initRefreshAndList() {
        AppMethodBeat.i(4101)
        getCachedView(R.id.smartRefresh)?.let {
            (it as SmartRefreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    AppMethodBeat.i(4090)
                    getViewModel().loadMore(communityId, communityChatId)
                    AppMethodBeat.o(4090)
                }
            })
        }

        getCachedView(R.id.smartRefresh)?.let {
            (it as SmartRefreshLayout).setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    AppMethodBeat.i(4091)
                    getViewModel().refresh(communityId, communityChatId)
                    AppMethodBeat.o(4091)
                }
            })
        }

        getCachedView(R.id.recyclerView)?.let {
            (it as RecyclerView).apply {
                val layoutManager = LinearLayoutManager(this.context)
                this.layoutManager = layoutManager
                (this.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
                // Inside apply, `adapter` is the RecyclerView's own property. The labelled this
                // copies the same instance into the activity field. The list starts empty.
                adapter = ChatAnnounceAdapter(communityId, emptyList())
                this@PtCommunityAllTopMsgActivity.adapter = adapter as? ChatAnnounceAdapter
            }
        }
        AppMethodBeat.o(4101)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(4098)
        // 注入参数
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        AppMethodBeat.o(4098)
    }

    override fun getLayoutId(): Int = layoutId

    /**
     * The getter always returns false, so the base toolbar stays hidden and the layout's own title
     * bar is used instead.
     */
    override var isToolbarShown: Boolean
        get() = false
        set(value) { super.isToolbarShown = value }

    override fun isStateLayoutEnabled() = true

    override fun isStateLayoutForced(): Boolean = false

    /**
     * Created on first use. Example: the first getCachedView(R.id.smartRefresh) call runs
     * findViewById and stores the result, and later calls return the stored view. A null result is
     * stored too, but the null check sends the next call back to findViewById.
     */
    private var viewCache: HashMap<Int, View>? = null
    fun getCachedView(resId: Int): View? {
        AppMethodBeat.i(4105)
        if (viewCache == null) {
            viewCache = HashMap()
        }
        if (viewCache!![resId] == null) {
            val view = findViewById<View>(resId)
            viewCache!![resId] = view
        }
        val view = viewCache!![resId]
        AppMethodBeat.o(4105)
        return view
    }

    /**
     * Reading value runs the lazy initializer once; later calls return the same view model.
     */
    private fun getViewModel(): NoticeAnnounceViewModel {
        AppMethodBeat.i(4097)
        val vm = viewModel.value
        AppMethodBeat.o(4097)
        return vm
    }

    /**
     * Passes each focus change, together with the activity, to AppMethodBeat.at.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
