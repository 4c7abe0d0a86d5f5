package tab

import androidx.viewpager.widget.ViewPager
import com.velvatra.lux.component.tab.LuxTabLayout

/** Keeps a tab layout's selected title on the pager's current page. */
object TabPagerBinder {
    @JvmStatic
    fun bind(tabLayout: LuxTabLayout, viewPager: ViewPager) {
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tabLayout.onPageSelected(position)
            }
        })
        tabLayout.onPageSelected(viewPager.currentItem)
    }
}
