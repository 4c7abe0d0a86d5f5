/*
 * Shows a community's notification settings as a list of switches. `onCreate` injects
 * `communityId`, and `initPresenters` then shows loading, sets up the top bar, requests the
 * settings and builds the list. `detachPresenters` subscribes to the view model's two streams.
 * Loaded lists reach `updateNotices`, which picks the state-layout screen. A tapped row goes to
 * `updateSwitch`, and its result comes back through `handleSwitchResult`, which redraws that row
 * and shows any error message as a toast. Destroying the activity posts a close event.
 */
package com.velvatra.android.pt.home.community

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.basehome.repository.model.CommunityNoticeSettingDTO
import com.velvatra.android.pt.commonbiz.base.PtBaseActivity
import com.velvatra.android.statemanager.StateLayout
import com.velvatra.tracker.annotation.TrackerDataInstrumented
import app.analytics.SettingsJumpUtils
import app.analytics.setSafeClickListener
import eventbus.EventManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import stateevent.ClickListener
import chat.announce.NoticeSettingAdapter
import chat.announce.NoticeSettingViewModel
import res.Ids
import res.Layouts
import res.Strings
import app.toast.ToastUtils2
import app.tracker.AutoTrackerHelper
import androidx.recyclerview.widget.SimpleItemAnimator
import ui.util.ScreenUtils
import ui.util.StatusBarUtils
import util.getStringById

@Route(path = "/home/communityNoticeList")
class PtCommunityNoticeListActivity : PtBaseActivity() {

    /**
     * Filled from the `communityId` extra by the injector and passed to every load and switch
     * call; it stays null when the extra is absent.
     */
    @Autowired
    @JvmField
    var communityId: String? = null

    /**
     * Created on first use and scoped to this activity through `ViewModelProvider`, so it outlives
     * configuration changes.
     */
    private val viewModel: NoticeSettingViewModel by lazy { AppMethodBeat.i(4642); AppMethodBeat.i(4643); val returnViewModel = ViewModelProvider(this).get(NoticeSettingViewModel::class.java); AppMethodBeat.o(4643); returnViewModel.also { AppMethodBeat.o(4642) } }
    /**
     * Kept so `updateNotices` and `handleSwitchResult` can reach the adapter; it is null until
     * `setupRecyclerView` runs.
     */
    private var adapter: NoticeSettingAdapter? = null

    override fun getLayoutId(): Int = Layouts.activity_community_notice_list

    /**
     * The getter always returns false, whatever the setter hands to the base class; the screen
     * draws its own top bar in `setupTopBar`.
     */
    override var isToolbarShown: Boolean
        get() = false
        set(value) { super.isToolbarShown = value }

    override fun isStateLayoutEnabled(): Boolean = true

    override fun isStateLayoutForced(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(4652)
        // Injection runs before `super.onCreate` so `communityId` is already set when the base
        // class starts its own setup.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        AppMethodBeat.o(4652)
    }

    override fun onDestroy() {
        AppMethodBeat.i(4654)
        // Posted before `super.onDestroy`, on every destroy, including configuration changes.
        EventManager.post("event_close_notice_list")
        super.onDestroy()
        AppMethodBeat.o(4654)
    }

    override fun initPresenters() {
        AppMethodBeat.i(4657)
        super.initPresenters()
        val stateLayout = findViewById<StateLayout>(Ids.state_layout)
        // The loading state stays until `updateNotices` switches to the content, empty or error
        // state.
        stateLayout?.showState("LuxLoadingState")
        setupTopBar()
        viewModel.loadNoticeSettings(communityId)
        setupRecyclerView()

        // Only the `"BxNetErrorState_CLICK"` event triggers a reload with the same `communityId`;
        // every other state event is ignored.
        stateLayout?.setStateEventListener(object : ClickListener {
            override fun onStateEvent(event: String?, view: View?) {
                AppMethodBeat.i(4636)
                if (TextUtils.equals(event, "BxNetErrorState_CLICK")) {
                    viewModel.loadNoticeSettings(communityId)
                }
                AppMethodBeat.o(4636)
            }
        })
        AppMethodBeat.o(4657)
    }

    override fun detachPresenters() {
        AppMethodBeat.i(4659)
        super.detachPresenters()
        // Both observers are tied to this activity's lifecycle; list updates go to `updateNotices`
        // and switch results to `handleSwitchResult`.
        viewModel.observeNoticeSettings(this, Observer { updateNotices(it) })
        viewModel.observeSwitchResult(this, Observer { handleSwitchResult(it) })
        AppMethodBeat.o(4659)
    }

    private fun setupTopBar() {
        AppMethodBeat.i(4663)
        // On notched screens the top bar is padded down by the status bar height so its contents
        // sit below the notch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && ScreenUtils.isNotchScreen(this)) {
            findViewById<View>(Ids.top_bar)?.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        }
        findViewById<View>(Ids.iv_back)?.setOnClickListener(object : View.OnClickListener {
            @TrackerDataInstrumented
            override fun onClick(view: View) {
                AppMethodBeat.i(4631)
                onBackPressed()
                AutoTrackerHelper.trackViewOnClick(view)
                AppMethodBeat.o(4631)
            }
        })
        // Read only once at setup: the banner shows when notifications are off and is not
        // refreshed if the user turns them on in settings and comes back.
        findViewById<Group>(Ids.group_notice_permission)?.visibility = if (SettingsJumpUtils.isNotificationEnabled()) View.GONE else View.VISIBLE
        findViewById<View>(Ids.tv_open_permission)?.setSafeClickListener {
            AppMethodBeat.i(4632)
            AppMethodBeat.i(4633)
            SettingsJumpUtils.openNotificationSettings(this@PtCommunityNoticeListActivity)
            AppMethodBeat.o(4633)
            AppMethodBeat.o(4632)
        }
        findViewById<TextView>(Ids.tv_title)?.text = getStringById(Strings.community_notice_title)
        AppMethodBeat.o(4663)
    }

    private fun setupRecyclerView() {
        AppMethodBeat.i(4661)
        findViewById<RecyclerView>(Ids.recycler_view)?.apply {
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = NoticeSettingAdapter(emptyList()).also {
                this@PtCommunityNoticeListActivity.adapter = it
                it.setItemClickListener { item ->
                    AppMethodBeat.i(4634)
                    AppMethodBeat.i(4635)
                    // The row is not flipped here; the view model reports back through
                    // `observeSwitchResult`.
                    viewModel.updateSwitch(communityId, item)
                    AppMethodBeat.o(4635)
                    AppMethodBeat.o(4634)
                }
            }
        }

        AppMethodBeat.o(4661)
    }

    /**
     * A null list shows the network error state, which offers a retry; an empty list shows the
     * empty state. Otherwise content is shown, so three settings give `CoreState` and three
     * adapter rows.
     */
    private fun updateNotices(list: List<CommunityNoticeSettingDTO>?) {
        AppMethodBeat.i(4639)
        if (list != null) {
            if (list.isEmpty()) {
                findViewById<StateLayout>(Ids.state_layout)?.showState("LuxEmptyState")
            } else {
                findViewById<StateLayout>(Ids.state_layout)?.showState("CoreState")
                adapter?.setNewData(list)
            }
        } else {
            findViewById<StateLayout>(Ids.state_layout)?.showState("LuxNetErrorState")
        }
        AppMethodBeat.o(4639)
    }

    /**
     * When `second` is true the item toggles its own status and then its row is redrawn.
     * `errorMsg` is shown as a toast whenever it is non-empty, whether or not `second` was true.
     */
    private fun handleSwitchResult(result: Pair<CommunityNoticeSettingDTO, Boolean>) {
        AppMethodBeat.i(4641)
        if (result.second) {
            result.first.updateSwitchStatus()
            adapter?.applyItemChange(result.first)
        }
        if (!result.first.errorMsg.isNullOrEmpty()) {
            ToastUtils2.showIconFont(result.first.errorMsg)
        }
        AppMethodBeat.o(4641)
    }
}
