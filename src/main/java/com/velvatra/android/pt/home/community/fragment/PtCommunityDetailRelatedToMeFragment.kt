/*
 * Shows the "related to me" tab of a community detail screen: a top bar plus a paged,
 * pull-to-refresh list of interaction items from InteractiveListViewModel. newInstance packs the
 * ids and models into arguments, and initPresenters reads them back, tracks the page, builds the
 * top bar, shows a loading state and asks for the first page. The list observer registered in
 * detachPresenters is the only place results reach the adapter, the refresh layout and the state
 * layout. Refresh and load-more gestures call the view model, and the answer comes back through
 * that same observer.
 */
package com.velvatra.android.pt.home.community.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.launcher.ARouter
import com.velvatra.android.pt.basechatroom.service.IPtChatRoomShareService
import com.velvatra.android.pt.basehome.repository.model.CmShareModel
import com.velvatra.android.pt.basehome.repository.model.NumberOfPeopleDTO
import com.velvatra.android.pt.commonbiz.base.PtBaseFragment
import com.velvatra.android.pt.home.community.bean.CommunityDetailTransitModel
import com.velvatra.android.pt.ui.widget.CommunityTopLayout
import com.velvatra.android.statemanager.StateLayout
import com.velvatra.refresh.layout.SmartRefreshLayout
import com.velvatra.tracker.annotation.PageId
import app.analytics.AnalyticsHelper
import eventbus.EventManager
import home.R
import app.community.interaction.CommunityInteractiveAdapter
import app.community.interaction.InteractiveListViewModel
import res.getStringById
import state.EmptyStateView
import app.util4.BundleUtils
import kotlin.jvm.JvmStatic

@PageId(name = "PageId-8HCE8AA7")
class PtCommunityDetailRelatedToMeFragment : PtBaseFragment() {

    /**
     * Read from the "data" argument in initPresenters. It stays null when newInstance was given
     * null data, so every later read falls back to "" or 0.
     */
    private var transitModel: CommunityDetailTransitModel? = null
    /**
     * Callers can read this, but only the arguments bundle sets it. It is passed to every refresh,
     * loadMore and share call.
     */
    var communityId: String? = null
        private set
    private var communityChatId: String? = null
    /**
     * Created in setupRecyclerView with an empty list. The observer fills it with setNewData on
     * the first page and addData on later pages.
     */
    private var interactiveAdapter: CommunityInteractiveAdapter? = null
    /**
     * Tracks whether load-more is enabled. Every branch that calls setEnableLoadMore sets it the
     * same way, except the null result on a later page, which leaves both unchanged.
     */
    private var hasMore = false

    /**
     * Created on first access and scoped to this fragment, so refresh, loadMore and the observer
     * all use the same instance and its paging state.
     */
    private val interactiveViewModel: InteractiveListViewModel by lazy {
        ViewModelProvider(this)[InteractiveListViewModel::class.java]
    }

    override fun getLayoutId(): Int {
        return R.layout.pt_fragment_community_detail_tab_msg
    }

    fun supportSwipeBack(): Boolean = false
    fun supportMultiTab(): Boolean = false

    companion object {

        /**
         * Writes all four arguments only when data is non-null. With null data the bundle is
         * empty, so communityId, communityChatId and the share model are all read back as absent.
         */
        @JvmStatic
        fun newInstance(
            communityId: String?, communityChatId: String?, communityShareModel: CmShareModel?,
            data: CommunityDetailTransitModel?
        ): PtCommunityDetailRelatedToMeFragment {
            val fragment = PtCommunityDetailRelatedToMeFragment()
            val args = Bundle()

            if (data != null) {
                args.putSerializable("data", data)
                args.putString("communityId", communityId)
                args.putString("communityChatId", communityChatId)
                args.putSerializable("communityShareModel", communityShareModel)
            }

            fragment.arguments = args

            return fragment
        }
    }

    override fun initPresenters() {
        super.initPresenters()

        // Copies the arguments into fields before anything below uses communityId or transitModel.
        arguments?.also {
            transitModel = BundleUtils.getSerializable(it, "data", null) as? CommunityDetailTransitModel
            communityId = BundleUtils.getString(it, "communityId")
            communityChatId = BundleUtils.getString(it, "communityChatId")
        }

        // 页面埋点
        val properties = AnalyticsHelper.createParams()
        properties.addParam("community_id", communityId ?: "")
        properties.addParam("community_name", transitModel?.communityName ?: "")
        // Sends "1" only when isJoined is true. A null transitModel or a null or false isJoined
        // all send "0".
        properties.addParam("status", (if (transitModel?.isJoined == true) 1 else 0).toString())
        AnalyticsHelper.trackFragment(this, properties.params)

        // setupTopLayout uses view!!, so this has to run after the fragment's view exists.
        setupTopLayout()

        val stateLayout =
            view?.findViewById<StateLayout>(R.id.lux_state_layout_pt_fragment_community_detail_tab_msg)
        // Shows the loading state before the first request so the list area is covered until the
        // observer picks a state.
        stateLayout?.instantRenderStateView("LuxLoadingState")

        interactiveViewModel.refresh(communityId)
        setupRecyclerView()

        // A click event named "BxNetErrorState_CLICK" from the state layout starts a new
        // first-page request with the same communityId.
        stateLayout?.setStateEventListener { eventName, _ ->
            if (TextUtils.equals(eventName, "BxNetErrorState_CLICK")) {
                interactiveViewModel.refresh(communityId)
            }
        }

        // Updates the online count on the top bar when the member list posts new numbers. For
        // example, online = 12 shows "12" followed by the person string, and a null online shows
        // 0. The handler is removed by unregisterAll in onDestroy.
        EventManager.register<Any>(
            "event_update_online_subscriber_num_from_memberlist",
            this
        ) {
            val numberOfPeopleDTO = it as NumberOfPeopleDTO?
            if (numberOfPeopleDTO != null) {
                view?.findViewById<CommunityTopLayout>(R.id.top_layout_pt_fragment_community_detail_tab_msg)
                    ?.setOnlineCount("${numberOfPeopleDTO.online ?: 0}${getStringById(R.string.pt_community_person)}")
            }
        }
    }

    override fun detachPresenters() {
        super.detachPresenters()

        // A non-null list is a successful page and null is a failed one. isFirstPage decides
        // whether the result replaces the list or is added to it.
        interactiveViewModel.observeInteractiveList(this) { interactiveDTOList ->
            if (interactiveDTOList != null) {
                if (interactiveViewModel.isFirstPage()) {
                    val refreshLayout = view?.findViewById<SmartRefreshLayout>(
                        R.id.smart_refresh_pt_fragment_community_detail_tab_msg
                    )
                    // Ends the pull-to-refresh animation whether the first page is empty or not.
                    refreshLayout?.finishRefresh()

                    if (interactiveDTOList.isEmpty()) {
                        val stateLayout = view?.findViewById<StateLayout>(
                            R.id.lux_state_layout_pt_fragment_community_detail_tab_msg
                        )
                        stateLayout?.renderEmptyStateView(
                            EmptyStateView.EmptyStateModel(
                                getStringById(R.string.pt_community_msg_raedto_me_empty),
                                0
                            )
                        )
                        // Clears the empty view's background so the screen behind stays visible.
                        stateLayout?.findViewById<View>(R.id.lux_empty_state)?.setBackgroundColor(Color.TRANSPARENT)
                        hasMore = false
                        refreshLayout?.setEnableLoadMore(false)
                    } else {
                        val stateLayout = view?.findViewById<StateLayout>(
                            R.id.lux_state_layout_pt_fragment_community_detail_tab_msg
                        )
                        stateLayout?.instantRenderStateView("CoreState")
                        interactiveAdapter?.setNewData(interactiveDTOList)
                        // After a non-empty first page, isEnd alone decides whether load-more
                        // stays on.
                        if (interactiveViewModel.isEnd()) {
                            refreshLayout?.setEnableLoadMore(false)
                            hasMore = false
                        } else {
                            refreshLayout?.setEnableLoadMore(true)
                            hasMore = true
                        }
                    }
                } else {
                    val refreshLayout = view?.findViewById<SmartRefreshLayout>(
                        R.id.smart_refresh_pt_fragment_community_detail_tab_msg
                    )
                    // Ends the load-more animation before deciding whether paging continues.
                    refreshLayout?.finishLoadMore()

                    // An empty later page ends paging but keeps the rows already shown and leaves
                    // the state view alone.
                    if (interactiveDTOList.isEmpty()) {
                        hasMore = false
                        refreshLayout?.setEnableLoadMore(false)
                    } else {

                        view?.findViewById<StateLayout>(R.id.lux_state_layout_pt_fragment_community_detail_tab_msg)
                            ?.instantRenderStateView("CoreState")

                        interactiveAdapter?.addData(interactiveDTOList)
                        if (interactiveViewModel.isEnd()) {
                            hasMore = false
                            refreshLayout?.setEnableLoadMore(false)
                        } else {
                            hasMore = true
                            refreshLayout?.setEnableLoadMore(true)
                        }
                    }
                }
            } else {
                // A failed first page stops refresh, turns off paging and replaces the list area
                // with a transparent network-error view.
                if (interactiveViewModel.isFirstPage()) {
                    view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh_pt_fragment_community_detail_tab_msg)
                        ?.finishRefresh()
                    view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh_pt_fragment_community_detail_tab_msg)
                        ?.setEnableLoadMore(false)
                    hasMore = false
                    view?.findViewById<StateLayout>(R.id.lux_state_layout_pt_fragment_community_detail_tab_msg)
                        ?.instantRenderStateView("LuxNetErrorState")
                    view?.findViewById<StateLayout>(R.id.lux_state_layout_pt_fragment_community_detail_tab_msg)
                        ?.findViewById<View>(R.id.lux_net_error_state)?.setBackgroundColor(Color.TRANSPARENT)
                } else {
                    // A failed later page only ends the load-more animation. The list and the
                    // load-more setting stay as they were.
                    view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh_pt_fragment_community_detail_tab_msg)
                        ?.finishLoadMore()
                }
            }
        }
    }

    override fun onDestroy() {
        // Removes this fragment's EventManager handlers, including the online-count one, before
        // the base class tears down.
        EventManager.unregisterAll(this)
        super.onDestroy()
    }

    /**
     * Sets up the top bar from transitModel and wires the refresh layout to the view model. Both
     * view!! calls throw if the view does not exist yet.
     */
    private fun setupTopLayout() {
        view?.findViewById<CommunityTopLayout>(R.id.top_layout_pt_fragment_community_detail_tab_msg)
            ?.setChannelName(getStringById(R.string.pt_im_related_to_me).toString())
        view?.findViewById<CommunityTopLayout>(R.id.top_layout_pt_fragment_community_detail_tab_msg)
            ?.setHeadIcon(transitModel?.icon ?: "")
        view!!.findViewById<CommunityTopLayout>(R.id.top_layout_pt_fragment_community_detail_tab_msg)
            .setRightShareVisiable(true)
        view!!.findViewById<CommunityTopLayout>(R.id.top_layout_pt_fragment_community_detail_tab_msg)
            .setRightShareClick {
                // Looks up the share service through ARouter at click time. The share model comes
                // from the arguments, so it is null when newInstance received null data.
                val shareService = ARouter.getInstance().build("/chatRoom/PtChatRoomShareService")
                    .navigation() as IPtChatRoomShareService
                shareService.share(
                    requireContext(),
                    arguments?.getSerializable("communityShareModel") as? CmShareModel,
                    communityId
                )
            }
        view?.findViewById<CommunityTopLayout>(R.id.top_layout_pt_fragment_community_detail_tab_msg)
            ?.setRedDotCount(0)
        // Shows the starting count from transitModel, using 0 when it is missing. The member-list
        // event handler overwrites it later.
        view?.findViewById<CommunityTopLayout>(R.id.top_layout_pt_fragment_community_detail_tab_msg)
            ?.setOnlineCount("${transitModel?.onlineCount ?: 0}${getStringById(R.string.pt_community_person)}")
        view?.findViewById<CommunityTopLayout>(R.id.top_layout_pt_fragment_community_detail_tab_msg)
            ?.setLeftMenuClick {
                // Only posts an event here; whoever listens for it opens the app list.
                EventManager.post("event_open_app_list")
            }
        view?.findViewById<CommunityTopLayout>(R.id.top_layout_pt_fragment_community_detail_tab_msg)
            ?.setRightMenuClick {
                EventManager.post("event_open_member_list")
            }
        view?.findViewById<CommunityTopLayout>(R.id.top_layout_pt_fragment_community_detail_tab_msg)
            ?.setTopMsgVisible(false)
        // Load-more asks for the next page and pull-to-refresh starts again from the first page.
        // Both results come back through the observer in detachPresenters.
        view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh_pt_fragment_community_detail_tab_msg)
            ?.setOnLoadMoreListener {
                interactiveViewModel.loadMore(communityId)
            }
        view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh_pt_fragment_community_detail_tab_msg)
            ?.setOnRefreshListener {
                interactiveViewModel.refresh(communityId)
            }
    }

    private fun setupRecyclerView() {
        view?.findViewById<RecyclerView>(R.id.rv_pt_fragment_community_detail_tab_msg)?.apply {
            layoutManager = LinearLayoutManager(context)
            (itemAnimator as? SimpleItemAnimator)?.apply {
                // Turning off change animations stops rows from cross-fading when setNewData
                // replaces items that are already shown.
                supportsChangeAnimations = false
            }
            // Starts empty; rows only appear once the observer delivers a page.
            interactiveAdapter = CommunityInteractiveAdapter(
                communityId, communityChatId, emptyList()
            )
            interactiveAdapter?.let {
                // Gives the adapter the same transitModel the top bar uses. This may be null.
                it.communityModel = transitModel
            }
            adapter = interactiveAdapter
        }
    }
}
