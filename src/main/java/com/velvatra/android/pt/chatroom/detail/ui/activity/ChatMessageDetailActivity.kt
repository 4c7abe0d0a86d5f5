/*
 * Shows one ChatMessageDetailFragment inside a pager for the route "/chatRoom/detail". onCreate
 * first lets ARouter fill the three id fields from the intent. It then creates the fragment with
 * the full intent extras as its arguments, adds it to fragments, and builds the pager. The pager
 * adapter reads that same list by position, so the list has to be filled before initViewPager
 * runs.
 */
package com.velvatra.android.pt.chatroom.detail.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.velvatra.android.pt.chatroom.detail.ui.fragment.ChatMessageDetailFragment
import com.velvatra.lux.base.BaseActivity
import com.velvatra.lux.widget.LuxViewPager
import app.res.ids.IdResources
import app.res.ids.LayoutRes2
import app.util4.CollectionUtils

@Route(path = "/chatRoom/detail")
class ChatMessageDetailActivity : BaseActivity() {
    /**
     * Filled by the ARouter injector from the intent extra of the same name. The activity never
     * reads it; the fragment gets the value through the extras bundle.
     */
    @Autowired
    @JvmField
    var communityId: String? = null

    @Autowired
    @JvmField
    var msgId: String? = null

    @Autowired
    @JvmField
    var communityChatId: String? = null

    override fun getLayoutId(): Int = LayoutRes2.chatMessageDetail

    /**
     * Backing list for the pager adapter: getCount is its size and getItem indexes into it.
     */
    private var fragments: ArrayList<Fragment> = arrayListOf()

    /**
     * Every callback is empty, so page changes cause no action on this screen.
     */
    class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
        }
    }

    private fun initViewPager() {
        findViewById<LuxViewPager>(IdResources.vp_pt_chatroom_timeline_detail_container).addOnPageChangeListener(PageChangeListener())
        // With this behaviour only the visible page is moved to RESUMED, and other pages stop at
        // STARTED.
        findViewById<LuxViewPager>(IdResources.vp_pt_chatroom_timeline_detail_container).setAdapter(object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }
        })
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the id fields already hold their extras while
        // the base class's onCreate runs.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)

        // A new activity instance always starts with an empty fragments list, so this branch also
        // runs after recreation. The pager therefore always has exactly one page.
        if (savedInstanceState == null || CollectionUtils.isEmpty(fragments)) {
            val fragment = ChatMessageDetailFragment()
            // The fragment gets the same bundle the activity was launched with, so it reads the
            // same keys that were injected above.
            fragment.arguments = intent.extras
            fragments.add(fragment)
        }

        initViewPager()
    }

    override fun isStateLayoutEnabled(): Boolean = true
}
