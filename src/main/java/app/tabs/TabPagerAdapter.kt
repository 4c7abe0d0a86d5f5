/*
 * Supplies ViewPager2 pages from a caller-owned Fragment list. The page count is the list size,
 * and each position returns the fragment stored there.
 */
package app.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bx.calmelor.trace.core.AppMethodBeat

/**
 * 按位置提供 Fragment 列表的 ViewPager2 适配器。
 */
class TabPagerAdapter(activity: FragmentActivity, userFragments: ArrayList<Fragment>) : FragmentStateAdapter(activity) {
    private val userFragments: ArrayList<Fragment>

    /**
     * 返回指定位置对应的 Fragment。
     */
    override fun createFragment(position: Int): Fragment {
        AppMethodBeat.i(17221)
        // A position outside the list throws IndexOutOfBoundsException.
        val fragment = userFragments[position]
        AppMethodBeat.o(17221)
        return fragment
    }

    /**
     * 返回 ViewPager2 当前需要管理的页面数量。
     */
    override fun getItemCount(): Int {
        AppMethodBeat.i(17220)
        val size = userFragments.size
        AppMethodBeat.o(17220)
        return size
    }

    init {
        AppMethodBeat.i(17222)
        // Keeps a reference to the caller's list rather than a copy, so later changes to it affect
        // the pager.
        this.userFragments = userFragments
        AppMethodBeat.o(17222)
    }
}
