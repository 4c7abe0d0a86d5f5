/*
 * Shows a community's common chat messages as a paged list, with pull-to-refresh, load-more,
 * loading/empty/error states and a subscribe button. initPresenters wires the state layout, the
 * refresh and load-more listeners and the button, and initRefreshLayout attaches the adapter and
 * exposure tracking. detachPresenters starts the first load through refresh and observes the page
 * result, the room info and the last anchor. The shared fields anchor and needReset decide whether
 * an incoming page replaces the list or is appended to it, and where the next page starts.
 */
package com.velvatra.android.pt.chatroom.main.fagment

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import anim.ChatItemAnimator
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.chatroom.main.model.PTChatCommonMsg
import com.velvatra.android.pt.chatroom.widget.PTChatRefreshLayout
import com.velvatra.lux.utils.LuxShapeBuilder
import com.velvatra.refresh.layout.SmartRefreshLayout
import app.analytics.ActionThrottle
import app.analytics.AnalyticsHelper
import exposure.ExposureHelper
import stateevent.ClickListener
import app.res.ids.ColorIds
import app.res.ids.IdResources
import app.res.ids.LayoutRes2
import app.state.EmptyStateStyle
import app.state.ErrorStateStyle
import app.state.LoadingStateStyle
import app.tracker.AutoTrackerHelper
import app.resources.views.getColorCompat
import app.resources.views.setVisibleFlag
import app.resources.views.toFloatValue

open class PTHighlightListFragment : PTChatRoomMessageFragment(), ExposureHelper.ExposureCallback {

    private val layoutResId = LayoutRes2.fragmentHighlightList

    /**
     * Paging cursor for the next request. It is null for the first page, refresh clears it, and it
     * is set from each successful result.
     */
    private var anchor: String? = null

    // 是否需要重置列表。默认是需要的。只需要第一次加载最新消息的时候才设置为需要重置
    private var needReset = true

    /**
     * Created in initRefreshLayout only when the recycler view is found. If it stays null, the
     * reset on a first page is skipped.
     */
    private var exposureHelper: ExposureHelper? = null

    /**
     * A retry from the error state calls refresh without showing the loading state. Load-more
     * passes the current anchor, so the observer appends that page because needReset is already
     * false.
     */
    override fun initPresenters() {
        AppMethodBeat.i(26037);
        super.initPresenters()
        stateLayout = view?.findViewById(IdResources.stateLayout)
        stateLayout?.apply {
            addStateStyle(ErrorStateStyle())
            addStateStyle(EmptyStateStyle())
            addStateStyle(LoadingStateStyle())
            setStateEventListener(object : ClickListener {
                override fun onStateEvent(name: String?, v: View?) {
                    AppMethodBeat.i(25822);
                    // Only this event name starts a retry. Other state events are ignored.
                    if (name == "BxNetErrorState_CLICK") {
                        refresh()
                    }
                    AppMethodBeat.o(25822);
                }
            })
        }
        // Load-more stays off until a result with end == false turns it on.
        view?.findViewById<SmartRefreshLayout>(IdResources.refreshLayout)?.setEnableLoadMore(false)
        view?.findViewById<SmartRefreshLayout>(IdResources.refreshLayout)?.setOnLoadMoreListener { refreshLayout ->
            AppMethodBeat.i(25832);
            chatViewModel.loadCommonMessages(viewModel?.communityId?.getValue(), anchor = anchor)
            AppMethodBeat.o(25832);
        }
        view?.findViewById<SmartRefreshLayout>(IdResources.refreshLayout)?.setOnRefreshListener { refreshLayout ->
            AppMethodBeat.i(25855);
            refresh()
            AppMethodBeat.o(25855);
        }
        setupSubscribeButton()
        AppMethodBeat.o(26037);
    }

    override fun detachPresenters() {
        AppMethodBeat.i(26046);
        // Shows the loading state and requests the first page before the observers below are
        // registered.
        refresh(true)
        chatViewModel.pageResult?.observe(this) { result ->
            AppMethodBeat.i(25892);
            // refresh disables pull-to-refresh while a request is pending. Any result, success or
            // null, turns it back on.
            requireView().findViewById<SmartRefreshLayout>(IdResources.refreshLayout).setEnableRefresh(true)
            // A null result is treated as a failure. The error state appears only when the first
            // page failed, so a failed load-more keeps the list already shown.
            if (result == null) {
                if (needReset) {
                    showNetErrorState()
                }
                requireView().findViewById<SmartRefreshLayout>(IdResources.refreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(IdResources.refreshLayout).finishLoadMore()
            } else {
                // Example: after refresh, needReset is true, so the first page replaces the
                // adapter data and exposure is reset. Later pages arrive with needReset false and
                // are added to the end.
                if (needReset) {
                    exposureHelper?.reset()
                    chatAdapter.setNewData(result.list?.toList())
                } else {
                    chatAdapter.addData(result.list)
                }
                requireView().findViewById<SmartRefreshLayout>(IdResources.refreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(IdResources.refreshLayout).finishLoadMore()
                anchor = result.anchor
                // Load-more stays on only while the result says more pages remain.
                requireView().findViewById<SmartRefreshLayout>(IdResources.refreshLayout).setEnableLoadMore(!result.end)
                // The empty, core and error states are chosen only for a first page. An empty
                // later page leaves the list visible.
                if (needReset) {
                    if (result.list.isNullOrEmpty()) {
                        showEmptyState()
                    } else {
                        showCoreState()
                    }
                    needReset = false
                }
            }
            AppMethodBeat.o(25892);
        }
        viewModel?.roomInfo?.observe(this) { info ->
            AppMethodBeat.i(25940);
            if (info == null) {
                AppMethodBeat.o(25940);
                return@observe
            }
            // A subscribe value of 1 hides both subscribe views. Any other value, including null,
            // shows flSubscribe and tvJoin.
            if (info.communityDTO?.subscribe == 1) {
                setVisibleFlag(requireView().findViewById(IdResources.clSubscribe), false)
                setVisibleFlag(requireView().findViewById(IdResources.flSubscribe), false)
            } else {
                setVisibleFlag(requireView().findViewById(IdResources.flSubscribe), true)
                setVisibleFlag(requireView().findViewById(IdResources.tvJoin), true)
            }
            AppMethodBeat.o(25940);
        }
        // 删除已经存在的动态
        chatViewModel.lastAnchor?.observe(this) {
            AppMethodBeat.i(25964);
            // Scans from the last item back to the first and removes only the first match found
            // there, so at most one message is removed per emission.
            for (i in chatAdapter.getData().size - 1 downTo 0) {
                val chatMsg = chatAdapter.getData()[i]
                if ((chatMsg as? PTChatCommonMsg)?.msgId == it) {
                    chatAdapter.remove(i)
                    break
                }
            }
            AppMethodBeat.o(25964);
        }
        AppMethodBeat.o(26046);
    }

    override fun getLayoutId(): Int {
        return this.layoutResId
    }

    override fun initRefreshLayout() {
        AppMethodBeat.i(26039);
        // Turns off this layout's own paging. Loading is driven by the SmartRefreshLayout
        // listeners set in initPresenters.
        requireView().findViewById<PTChatRefreshLayout>(IdResources.chatRefreshLayout).canLoadBefore = false
        requireView().findViewById<PTChatRefreshLayout>(IdResources.chatRefreshLayout).canLoadAfter = false
        requireView().findViewById<PTChatRefreshLayout>(IdResources.chatRefreshLayout).recyclerView.setLayoutManager(
            layoutManager
        )
        requireView().findViewById<PTChatRefreshLayout>(IdResources.chatRefreshLayout).recyclerView.setAdapter(
            chatAdapter
        )
        view?.findViewById<PTChatRefreshLayout>(IdResources.chatRefreshLayout)?.recyclerView?.let {
            exposureHelper = ExposureHelper(it, this)
        }
        (requireView().findViewById<PTChatRefreshLayout>(IdResources.chatRefreshLayout).recyclerView.itemAnimator as? ChatItemAnimator)?.apply {
            setChangeAnimationsEnabled(false)
        }
        AppMethodBeat.o(26039);
    }

    override fun loadNewerMessages() {
        AppMethodBeat.i(26048);
        // Returns early while the adapter has a footer. Otherwise the request below is sent
        // even when there is no context to inflate the view.
        if (chatAdapter.getFooterLayoutCount() > 0) {
            AppMethodBeat.o(26048);
            return
        }
        context?.apply {
            // 加一个footer
            chatAdapter.addFooterView(LayoutInflater.from(this).inflate(LayoutRes2.listFooter, null))
        }
        // Uses the current anchor and leaves needReset unchanged, so the result is appended unless
        // a refresh is pending.
        chatViewModel.loadCommonMessages(communityId = viewModel?.communityId?.value, anchor = anchor)
        AppMethodBeat.o(26048);
    }

    override fun intercept(exposureList: MutableList<Int>?): Boolean {
        return false
    }

    override fun trackItemClick(position: Int) {
        AppMethodBeat.i(26058);
        // getOrNull plus the type check mean an out-of-range position, or an item that is not a
        // PTChatCommonMsg, sends no event.
        val chatMsg = chatAdapter.getData().getOrNull(position)
        if (chatMsg is PTChatCommonMsg) {
            val params = AnalyticsHelper.createParams().apply {
                addParam("community_id", viewModel?.communityId?.value ?: "")
                addParam("community_name", viewModel?.roomInfo?.value?.communityDTO?.communityName ?: "")
                // The subscribe value is stringified directly, so a missing value is sent as
                // "null" and not as an empty string.
                addParam("status", viewModel?.roomInfo?.value?.communityDTO?.subscribe.toString())
                addParam("msg_id", chatMsg.sourceMsgId ?: "")
                addParam("msg_type", chatMsg.textType.toString())
                addParam("uid", chatMsg.userInfo?.uid ?: "")
                addParam("position", "$position")
            }
            AnalyticsHelper.trackEvent("PageId-523FBH7E", "ElementId-43F9D86G", params.getParams())
        }
        AppMethodBeat.o(26058);
    }

    // 设置订阅按钮
    private fun setupSubscribeButton() {
        AppMethodBeat.i(26056);
        // Builds the button background from the subscribe color with a rounded corner shape.
        val btnBg = LuxShapeBuilder().apply {
            setSolidColor(getColorCompat(ColorIds.subscribeBackground))
            setCornerRadius(255, 11.toFloatValue())
        }.build()
        requireView().findViewById<FrameLayout>(IdResources.flSubscribe).background = btnBg
        requireView().findViewById<FrameLayout>(IdResources.flSubscribe).setOnClickListener { view ->
            AppMethodBeat.i(25821);
            // The subscribe request is sent only outside the default throttle interval, but the
            // click is tracked either way.
            if (ActionThrottle.isWithinDefaultInterval().not()) {
                viewModel?.subscribeToRoom()
            }
            AutoTrackerHelper.trackViewOnClick(view)
            AppMethodBeat.o(25821);
        }
        AppMethodBeat.o(26056);
    }

    /**
     * needReset and anchor are reset before the request so that the observer treats the next
     * result as a fresh first page. Pull-to-refresh stays disabled until that result arrives.
     */
    private fun refresh(showLoading: Boolean = false) {
        AppMethodBeat.i(26041);
        if (showLoading) showLoadingState()
        needReset = true
        anchor = null
        chatViewModel.loadCommonMessages(viewModel?.communityId?.value, anchor)
        requireView().findViewById<SmartRefreshLayout>(IdResources.refreshLayout).setEnableRefresh(false)
        AppMethodBeat.o(26041);
    }

    private fun showEmptyState() {
        AppMethodBeat.i(26053);
        showStateByName("LuxEmptyState")
        AppMethodBeat.o(26053);
    }

    private fun showNetErrorState() {
        AppMethodBeat.i(26055);
        showStateByName("LuxNetErrorState")
        AppMethodBeat.o(26055);
    }

    private fun showLoadingState() {
        AppMethodBeat.i(26049);
        showStateByName("LuxLoadingState")
        AppMethodBeat.o(26049);
    }

    private fun showCoreState() {
        AppMethodBeat.i(26051);
        showStateByName("CoreState")
        AppMethodBeat.o(26051);
    }

    /**
     * Only delegates to the parent, with no extra cleanup here.
     */
    override fun onDestroyView() {
        AppMethodBeat.i(26071);
        super.onDestroyView()
        AppMethodBeat.o(26071);
    }

}
