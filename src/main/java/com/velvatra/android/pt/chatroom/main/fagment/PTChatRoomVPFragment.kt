/*
 * Hosts a chat room as a pager of child pages under a tab strip that starts hidden, with swiping
 * turned off. initPresenters reads the route arguments, sets the tracked page name and observes
 * the room info in the view model, then calls initTabsAndPager, which adds the chat page as page
 * 0. On the first room info it reports one page-stay event. Outside feature mode, when the room
 * has more than one bottom navigation entry and one of them is a wiki entry, it relabels tab 0,
 * adds a wiki page and shows the tabs. pendingInit and hasMultipleTabs make each step run at most
 * once, and requireView means both methods need the fragment's view to exist.
 */
package com.velvatra.android.pt.chatroom.main.fagment

import channel2.BottomNavPagerAdapter
import app.analytics.AnalyticsHelper
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.tracker.AutoTrackerHelper
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.chatroom.main.fagment.base.PTChatRoomBaseFragment
import com.velvatra.android.pt.chatroom.main.model.PTChatBottomNavigateDTO
import com.velvatra.android.pt.chatroom.main.model.PTChatRoomInfo
import com.velvatra.android.pt.chatroom.widget.PTChatTitleView
import com.velvatra.lux.component.tab.LuxTabLayout
import com.velvatra.lux.widget.LuxViewPager
import com.velvatra.tracker.annotation.PageId
import com.velvatra.tracker.annotation.TrackerDataInstrumented
import app.res.ids.IdResources
import app.res.ids.LayoutRes2
import app.tab.TabAdapter
import tab.TabPagerBinder
import tabindicator.TabIndicator
import tabview.TabTitleView
import tracker.PageTracker
import viewext.setGone
import viewext.setVisible
import app.share.ChatRoomViewModel

@Route(path = "/ptchatroom/main")
@PageId(name = "PageId-3FHGA3A5")
class PTChatRoomVPFragment : PTChatRoomBaseFragment() {

    /**
     * Stays null until the injector runs from initPresenters; it is then forwarded to the chat
     * page and reported in the page-stay event.
     */
    @Autowired
    @JvmField
    var communityId: String? = null

    @Autowired
    @JvmField
    var communityChatId: String? = null

    /**
     * When true, a different page name is tracked, the page-stay event leaves out the chat id and
     * name, and no wiki tab is ever added.
     */
    @Autowired
    @JvmField
    var feature: Boolean = false

    /**
     * Set as soon as a navigation list with more than one entry is seen, even if it has no wiki
     * entry, so later room info updates never add a second wiki page.
     */
    private var hasMultipleTabs = false
    /**
     * Built by the router in initTabsAndPager; the as? cast leaves it null when the route does not
     * yield a Fragment.
     */
    private var chatFragment: Fragment? = null
    private val layoutId: Int
    private val viewModelDelegate: Lazy<ChatRoomViewModel>
    /**
     * Stays true until the first non-null room info arrives, so the page-stay event is sent only
     * once.
     */
    private var pendingInit: Boolean
    private val pagerAdapterDelegate: Lazy<BottomNavPagerAdapter>

    init {
        AppMethodBeat.i(25721)
        layoutId = LayoutRes2.chatRoomVpFragment
        // ViewModelProvider(this) scopes the view model to this fragment rather than its activity.
        viewModelDelegate = lazy {
            AppMethodBeat.i(25644)
            val viewModel = ViewModelProvider(this).get(ChatRoomViewModel::class.java)
            AppMethodBeat.o(25644)
            viewModel
        }
        pendingInit = true
        // Built from childFragmentManager, so the pager's pages are child fragments of this one.
        pagerAdapterDelegate = lazy {
            AppMethodBeat.i(25646)
            val adapterViewPager = BottomNavPagerAdapter(childFragmentManager)
            AppMethodBeat.o(25646)
            adapterViewPager
        }
        AppMethodBeat.o(25721)
    }

    private fun getViewModel(): ChatRoomViewModel {
        AppMethodBeat.i(25713)
        val chatRoomViewModel = viewModelDelegate.value
        AppMethodBeat.o(25713)
        return chatRoomViewModel
    }

    private fun getPagerAdapter(): BottomNavPagerAdapter {
        AppMethodBeat.i(25715)
        val bottomNavPagerAdapter = pagerAdapterDelegate.value
        AppMethodBeat.o(25715)
        return bottomNavPagerAdapter
    }

    override fun initPresenters() {
        AppMethodBeat.i(25717)
        super.initPresenters()
        // Injection has to come before the feature check below, because feature is still false
        // until the arguments are read.
        ARouter.getInstance().inject(this)
        if (feature) {
            PageTracker.setFragmentPageName(this, "PageId-523FBH7E")
        } else {
            PageTracker.setFragmentPageName(this, "PageId-3FHGA3A5")
        }
        AnalyticsHelper.trackObject(this)
        // If roomInfo is null, no observer is registered, so neither the page-stay event nor the
        // wiki tab ever happens.
        val roomInfo = getViewModel().roomInfo
        roomInfo?.observe(this, Observer<PTChatRoomInfo> { info ->
            AppMethodBeat.i(25615)
            // The page-stay event is reported once, for the first room info received.
            if (info != null && pendingInit) {
                pendingInit = false
                val pageStay = AnalyticsHelper.createParams()
                pageStay.addParam("community_id", communityId ?: "")
                pageStay.addParam("community_name", info.communityDTO?.communityName ?: "")
                // A missing community or subscribe value is reported as "0".
                pageStay.addParam("status", (info.communityDTO?.subscribe ?: 0).toString())
                if (feature) {
                    AnalyticsHelper.trackFragmentPage(this, pageStay.getParams(), true)
                } else {
                    pageStay.addParam("community_chat_id", communityChatId ?: "")
                    pageStay.addParam("community_chat_name", info.roomTitle ?: "")
                    AnalyticsHelper.trackFragmentPage(this, pageStay.getParams(), true)
                }
            }
            // With more than one bottom navigation entry, a wiki tab is added next to the chat tab.
            if (info != null && !hasMultipleTabs && !feature) {
                val chatBottomNavigateList = info.chatBottomNavigateList
                // For example, a list with a chat entry and a wiki entry (size 2) turns the tabs
                // on, while a single entry leaves the strip hidden and the chat page alone.
                if ((chatBottomNavigateList?.size ?: 0) > 1) {
                    hasMultipleTabs = true
                    val wikiDto = info.chatBottomNavigateList?.firstOrNull { it.isWiki() }
                    if (wikiDto != null) {
                        val fragment = ARouter.getInstance().build("/ptchatroom/wiki")
                            .withString("scheme", wikiDto.scheme)
                            .withString("title", wikiDto.name)
                            .navigation() as? Fragment
                        val chatDto = info.chatBottomNavigateList?.firstOrNull { it.isChat() }
                        // Page 0 was added with an empty navigation model, and this gives the
                        // first tab its chat title.
                        getPagerAdapter().replaceNavigateModel(chatDto, 0)
                        getPagerAdapter().addPage(fragment, wikiDto)
                        val tabLayout = requireView().findViewById<LuxTabLayout>(IdResources.tlTabs)
                        tabLayout.notifyDataSetChanged()
                        tabLayout.setVisible(true)
                        // initializedFlag is set only when the permission value is exactly false;
                        // a null or true value leaves it unchanged.
                        val hasPermission = getViewModel().hasPermission
                        if (hasPermission?.value == false) {
                            getViewModel().initializedFlag?.value = true
                        }
                    }
                }
            }
            AppMethodBeat.o(25615)
        })
        // Adds the chat page as page 0, which the observer above later relabels through
        // replaceNavigateModel.
        initTabsAndPager()
        AppMethodBeat.o(25717)
    }

    fun initTabsAndPager() {
        AppMethodBeat.i(25719)
        // The tab count and titles are read from the pager adapter on demand, so
        // notifyDataSetChanged after addPage picks up the new pages.
        requireView().findViewById<LuxTabLayout>(IdResources.tlTabs).setAdapter(object : TabAdapter() {
            override fun getCount(): Int {
                AppMethodBeat.i(25571)
                val count = getPagerAdapter().count
                AppMethodBeat.o(25571)
                return count
            }

            override fun createTitleView(context: Context, index: Int): TabTitleView {
                AppMethodBeat.i(25574)
                val ptChatTitleView = PTChatTitleView(context)
                // getOrNull gives the title view null data when the index has no navigation model.
                ptChatTitleView.setData(getPagerAdapter().navigateModels.getOrNull(index))
                ptChatTitleView.setOnClickListener(object : View.OnClickListener {
                    @TrackerDataInstrumented
                    override fun onClick(view: View) {
                        AppMethodBeat.i(25566)
                        // Tapping a title is the only way to change pages, because swiping is
                        // turned off below.
                        requireView().findViewById<LuxViewPager>(IdResources.vpTabs).setCurrentItem(index)
                        AutoTrackerHelper.onViewClick(view)
                        AppMethodBeat.o(25566)
                    }
                })
                AppMethodBeat.o(25574)
                return ptChatTitleView
            }

            // Returning null means no indicator is drawn under the tabs.
            override fun createIndicator(context: Context?): TabIndicator? {
                return null
            }
        })
        // The strip stays hidden while only the chat page exists, and the observer shows it once
        // the wiki page is added.
        requireView().findViewById<LuxTabLayout>(IdResources.tlTabs).setGone(true)
        val viewPager = requireView().findViewById<LuxViewPager>(IdResources.vpTabs)
        viewPager.setScrollable(false)
        // A limit of 2 keeps both the chat page and the wiki page alive when switching between
        // them.
        viewPager.setOffscreenPageLimit(2)
        viewPager.setAdapter(getPagerAdapter())
        val postcard = ARouter.getInstance().build("/ptchatroom/chat")
        val bundle = arguments
        // The chat page gets the caller's communityShareModel together with the injected ids and
        // the feature flag.
        chatFragment = postcard.withSerializable("communityShareModel", bundle?.getSerializable("communityShareModel"))
            .withString("communityId", communityId)
            .withString("communityChatId", communityChatId)
            .withBoolean("feature", feature)
            .navigation() as? Fragment
        TabPagerBinder.bind(
            requireView().findViewById<LuxTabLayout>(IdResources.tlTabs),
            requireView().findViewById<LuxViewPager>(IdResources.vpTabs)
        )
        // The empty navigation model stands in for tab 0 until room info supplies the chat entry.
        getPagerAdapter().addPage(chatFragment, PTChatBottomNavigateDTO())
        requireView().findViewById<LuxTabLayout>(IdResources.tlTabs).notifyDataSetChanged()
        AppMethodBeat.o(25719)
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun onDestroyView() {
        AppMethodBeat.i(25732)
        super.onDestroyView()
        AppMethodBeat.o(25732)
    }
}
