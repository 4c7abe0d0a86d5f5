/*
 * Shows a community's blacklist as a paged list with pull-to-refresh, and lets the user open a
 * member's card or remove a member. User actions call BlackMemberViewModel through reload,
 * loadNextPage, loadMemberCard and updateRelation. Results come back through the three observers
 * registered in detachPresenters, which update the adapter, the StateLayout and the refresh
 * layout. After each page, hasMore and SmartRefreshLayout's load-more switch are set together.
 * Every request passes communityId, so it must be injected before any of these calls.
 */
package com.velvatra.android.pt.home.member

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.community.member.BlackMemberAdapter
import app.community.member.BlackMemberViewModel
import app.toast.ToastUtils2
import app.util4.CollectionUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.basehome.repository.model.CommunityBlackMemberDTO
import com.velvatra.android.pt.basehome.repository.model.CommunityMemberCardDTO
import com.velvatra.android.pt.commonbiz.base.PtBaseActivity
import com.velvatra.android.statemanager.StateLayout
import com.velvatra.refresh.layout.SmartRefreshLayout
import refresh.RefreshLayout
import refreshlistener.OnLoadMoreListener
import refreshlistener.OnRefreshListener
import res.Constants
import res.StringRes2
import res.ViewIds
import ui.util.ScreenUtils
import ui.util.StatusBarUtils
import state.EmptyStateView
import uiutil.getStringById
import kotlin.Pair

@Route(path = "/home/communityMemberBlackList")
class PtCommunityMemberBlackListActivity : PtBaseActivity() {

    override fun getLayoutId(): Int {
        return Constants.memberBlackListLayout;
    }

    /**
     * Set by ARouter injection in onCreate; stays null if the launching intent had no
     * "communityId" extra.
     */
    @Autowired
    @JvmField
    var communityId: String? = null

    override var isToolbarShown: Boolean
        get() = false
        set(value) {}

    override fun isStateLayoutEnabled(): Boolean {
        return true
    }

    override fun isStateLayoutForced(): Boolean {
        return false
    }

    private val viewModel by lazy {
        ViewModelProvider(this).get(BlackMemberViewModel::class.java)
    }

    private var adapter: BlackMemberAdapter? = null

    /**
     * Tracks whether load-more is enabled. It is set false on an empty first page, an empty
     * further page or a failed refresh, and otherwise follows viewModel.isEnd().
     */
    private var hasMore = false

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(6812);
        // Injection runs before super.onCreate, so communityId is set before any setup the base
        // class starts from onCreate.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        AppMethodBeat.o(6812);
    }

    override fun initPresenters() {
        AppMethodBeat.i(6813);
        super.initPresenters()
        // The loading state is shown before the first reload. The StateLayout is looked up again
        // on each use, and every call on it is null-safe.
        findViewById<StateLayout>(ViewIds.stateLayout)?.showState("LuxLoadingState")
        initToolbar()
        viewModel.reload(communityId)
        initRecyclerView()
        // Tapping the network-error state retries the first page, the same as a pull to refresh.
        findViewById<StateLayout>(ViewIds.stateLayout)?.setStateEventListener { event, _ ->
            if (TextUtils.equals(event, "BxNetErrorState_CLICK")) {
                viewModel.reload(communityId)
            }
        }
        AppMethodBeat.o(6813);
    }

    override fun detachPresenters() {
        AppMethodBeat.i(6814);
        super.detachPresenters()
        // All three observers use this activity as lifecycle owner. They carry page data, removal
        // results and fetched member cards.
        viewModel.observeBlackMembers(this, Observer<List<CommunityBlackMemberDTO>?> {
            handleMembers(it)
        })
        viewModel.observeRelationResult(this, Observer<Pair<String, Boolean?>> {
            handleRelation(it)
        })
        viewModel.observeMemberCard(this, Observer<Pair<String, CommunityMemberCardDTO?>> {
            handleCard(it)
        })
        AppMethodBeat.o(6814);
    }

    /**
     * The pair holds a message first and a card second, and the two are handled separately. A card
     * and a toast can therefore appear together, and an empty message shows no toast.
     */
    private fun handleCard(entity: Pair<String, CommunityMemberCardDTO?>) {
        AppMethodBeat.i(6766);
        val info = entity.second
        if (info is CommunityMemberCardDTO) {
            PtCommunityDetailMemberCardFragment.newInstance(communityId, info, false).showDialog(supportFragmentManager)
        }
        if (entity.first.isNotEmpty()) {
            ToastUtils2.show(entity.first)
        }
        AppMethodBeat.o(6766);
    }

    /**
     * Success needs second == true and a non-empty first, and first is then used as the removed
     * member's uid, not as text. Any other pair, such as ("network error", false), shows first as
     * a toast.
     */
    private fun handleRelation(entity: Pair<String, Boolean?>) {
        AppMethodBeat.i(6746);
        if (entity.second == true && entity.first.isNotEmpty()) {
            ToastUtils2.show(getStringById(StringRes2.removeSuccess))
            adapter?.removeByUid(entity.first)
            // Removing the last row switches to the empty state with the blacklist-empty text.
            if (CollectionUtils.isEmpty(adapter?.data)) {
                findViewById<StateLayout>(ViewIds.stateLayout)?.showState(EmptyStateView.EmptyStateModel(getStringById(StringRes2.blackListEmpty), 0))
            }
            AppMethodBeat.o(6746);
            return
        }
        if (entity.first.isNotEmpty()) {
            ToastUtils2.show(entity.first)
        }
        AppMethodBeat.o(6746);
        return

    }

    /**
     * viewModel.isRefreshing() decides whether data is a first page or a further page, and null
     * means the request failed. On a refresh, an empty list shows the empty state and a non-empty
     * one replaces the adapter data. On load-more, the rows are appended.
     */
    private fun handleMembers(data: List<CommunityBlackMemberDTO>?) {
        AppMethodBeat.i(6716);
        if (data != null) {
            if (viewModel.isRefreshing()) {
                findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.finishRefresh()
                if (data.isEmpty()) {
                    findViewById<StateLayout>(ViewIds.stateLayout)?.showState(EmptyStateView.EmptyStateModel(getStringById(StringRes2.blackListEmpty), 0))
                    hasMore = false
                    findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableLoadMore(false)
                } else {
                    findViewById<StateLayout>(ViewIds.stateLayout)?.showState("CoreState")
                    adapter?.setNewData(data)
                    // Example: if isEnd() returns false, hasMore becomes true and pull-up loading
                    // stays enabled.
                    hasMore = !viewModel.isEnd()
                    findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableLoadMore(hasMore)
                }
            } else {
                findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.finishLoadMore()
                if (data.isNotEmpty()) {
                    findViewById<StateLayout>(ViewIds.stateLayout)?.showState("CoreState")
                    adapter?.addData(data)
                    hasMore = !viewModel.isEnd()
                    findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableLoadMore(hasMore)
                } else {
                    // An empty further page ends paging without consulting isEnd().
                    hasMore = false
                    findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableLoadMore(hasMore)
                }
            }
        } else {
            // A failed refresh shows the network-error state, and tapping it reloads. A failed
            // load-more only stops the spinner and leaves hasMore and load-more unchanged.
            if (viewModel.isRefreshing()) {
                findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.finishRefresh()
                hasMore = false
                findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableLoadMore(false)
                findViewById<StateLayout>(ViewIds.stateLayout)?.showState("LuxNetErrorState")
            } else {
                findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.finishLoadMore()
            }
        }
        AppMethodBeat.o(6716);
    }

    private fun initToolbar() {
        AppMethodBeat.i(6816);
        // The toolbar is pushed down by the status-bar height only where the screen reports
        // status-bar padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && ScreenUtils.hasStatusBarPadding(this)) {
            findViewById<View>(ViewIds.toolbar)?.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        }
        findViewById<View>(ViewIds.backButton)?.setOnClickListener {
            onBackPressed()
        }

        findViewById<TextView>(ViewIds.titleView)?.text = getStringById(StringRes2.blackListTitle)
        AppMethodBeat.o(6816);
    }

    private fun initRecyclerView() {
        AppMethodBeat.i(6815);
        // Pull-to-refresh always restarts from the first page through reload.
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                AppMethodBeat.i(6653);
                viewModel.reload(communityId)
                AppMethodBeat.o(6653);
            }
        })

        // Pulling up asks the view model for the next page; handleMembers then appends it.
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                AppMethodBeat.i(6672);
                viewModel.loadNextPage(communityId)
                AppMethodBeat.o(6672);
            }
        })
        findViewById<RecyclerView>(ViewIds.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(context)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // The adapter is kept in the activity field so the observers can update it. Inside
            // apply, the bare adapter at the end refers to the RecyclerView's own property.
            this@PtCommunityMemberBlackListActivity.adapter = BlackMemberAdapter(listOf())
            this@PtCommunityMemberBlackListActivity.adapter?.setOnMemberClickListener { isDetail, pos ->
                AppMethodBeat.i(6640);
                // A detail click opens the card at once if the row already carries memberInfo;
                // otherwise it fetches the card, and handleCard shows it. Any other click asks to
                // change the relation for the row's uid, and rows without a uid are ignored.
                if (isDetail) {
                    if (pos?.memberInfo != null) {
                        PtCommunityDetailMemberCardFragment.newInstance(communityId, pos.memberInfo, false).showDialog(supportFragmentManager)
                    } else {
                        viewModel.loadMemberCard(communityId, pos)
                    }
                } else {
                    if (!pos?.uid.isNullOrEmpty()) {
                        viewModel.updateRelation(communityId, pos?.uid)
                    }
                }
                AppMethodBeat.o(6640);
            }
            adapter = this@PtCommunityMemberBlackListActivity.adapter
        }
        AppMethodBeat.o(6815);
    }

}
