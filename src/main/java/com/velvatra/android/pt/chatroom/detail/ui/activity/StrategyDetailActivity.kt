/*
 * A two-page screen for the route "/chatRoom/wiki/detail": a detail tab and a comment tab, backed
 * by a LuxViewPager. onCreate lets ARouter inject the four route fields, and initPresenters builds
 * the titles and fragments before the tabs, pager and more button that depend on them. Picking a
 * tab moves the pager. Selecting a page shows the more button only on the first page and posts the
 * new position through EventManager. onDestroy unregisters this activity from EventManager.
 */
package com.velvatra.android.pt.chatroom.detail.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.velvatra.android.pt.chatroom.detail.ui.fragment.StrategyCommentFragment
import com.velvatra.android.pt.chatroom.detail.ui.fragment.StrategyDetailFragment
import com.velvatra.android.pt.commonbiz.base.PtBaseActivity
import com.velvatra.android.pt.h5.service.IWebPageMoreService
import com.velvatra.android.pt.ui.widget.PentaIconFontView
import com.velvatra.lux.component.tab.LuxTabLayout
import com.velvatra.lux.widget.LuxViewPager
import app.res.ids.IdResources
import app.res.ids.LayoutRes2
import app.res.ids.StringRes2
import ext.setSafeClickListener
import app.tab.TabAdapter
import tab.TabPagerBinder
import app.tab.TitleTabAdapter
import eventbus.EventManager
import ui.util.bindView
import ui.util.getStringById
import app.resources.views.setVisibleFlag

@Route(path = "/chatRoom/wiki/detail")
class StrategyDetailActivity : PtBaseActivity() {
    @Autowired
    @JvmField
    var remoteUrl: String? = null

    @Autowired
    @JvmField
    var communityId: String? = null

    @Autowired
    @JvmField
    var communityChatId: String? = null

    @Autowired
    @JvmField
    var msgId: String? = null


    override fun getLayoutId(): Int = LayoutRes2.strategyDetail

    /**
     * Tab labels, kept in the same index order as fragments: 0 is detail, 1 is comment.
     */
    private val titles = arrayListOf<String>()

    private val fragments: ArrayList<Fragment> = arrayListOf()

    private val ivBack: ImageView by bindView(IdResources.ivBack)
    private val vpStrategy: LuxViewPager by bindView(IdResources.vpStrategy)
    private val tabLayout: LuxTabLayout by bindView(IdResources.tabLayout)

    /**
     * initFragments must run before initTabs and initViewPager, because both read titles and
     * fragments. If the order changed, the tab adapter and pager would start with empty lists.
     */
    override fun initPresenters() {
        super.initPresenters()
        ivBack.setSafeClickListener {
            finish()
        }
        initFragments()
        initTabs()
        initViewPager()
        initMoreButton()
    }

    private fun initFragments() {
        titles.add(StringRes2.tabDetail.getStringById().toString())
        titles.add(StringRes2.tabComment.getStringById().toString())
        // toString on a null String? gives the text "null". A missing extra therefore reaches both
        // fragments as "null", not as null.
        fragments.add(StrategyDetailFragment.newInstance(remoteUrl.toString(), communityId.toString(), communityChatId.toString(), msgId.toString()))
        fragments.add(StrategyCommentFragment.newInstance(remoteUrl.toString(), communityId.toString(), communityChatId.toString(), msgId.toString()))
    }

    private fun initTabs() {
        // TitleTabAdapter takes the titles list, so the tab count follows titles.size, which is 2.
        tabLayout.setAdapter(TitleTabAdapter(titles).apply {
            addOnTabSelectedListener(object : TabAdapter.TabSelectListener {
                override fun onTabSelected(position: Int) {
                    // Selecting tab 1, for example, shows the comment fragment at pager position
                    // 1.
                    vpStrategy.setCurrentItem(position)
                }

            })
        })
        TabPagerBinder.bind(tabLayout, vpStrategy)
    }

    private fun initViewPager() {
        vpStrategy.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // The more button is visible on position 0 and hidden on position 1.
                findViewById<PentaIconFontView>(IdResources.tvMore).setVisibleFlag(position == 0)
                // Broadcasts the newly selected page index under this event name, for example 1
                // after a swipe to the comment page.
                EventManager.postEvent("event_vp_current_page_change", position)
            }

        })
        // Only the current page is resumed; the page that is not visible stays at STARTED.
        vpStrategy.setAdapter(object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }
        })
    }

    private fun initMoreButton() {
        // Each click resolves the service through its route and passes it the remote URL, again as
        // "null" if the extra was missing. The cast throws if the route resolves to something that
        // is not an IWebPageMoreService.
        findViewById<PentaIconFontView>(IdResources.tvMore).setOnClickListener {
            (ARouter.getInstance().build("/chatRoom/WebPageMoreService").navigation() as IWebPageMoreService).openRemoteUrl(this, remoteUrl.toString())
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so the four fields hold their extras before the
        // base class's onCreate runs.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        // Unregistering happens before super.onDestroy, so EventManager releases every
        // registration tied to this activity before teardown.
        EventManager.unregisterAll(this)
        super.onDestroy()
    }

    override fun isStateLayoutForced(): Boolean = false

    override fun isStateLayoutEnabled(): Boolean = false
}
