/*
 * Supplies the chat room's bottom navigation pages to a ViewPager. addPage appends a fragment and
 * its navigation model together or not at all, so index i in both lists refers to the same page,
 * and the page count comes from the fragment list.
 */
package channel2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.velvatra.android.pt.chatroom.main.model.PTChatBottomNavigateDTO

import androidx.fragment.app.FragmentPagerAdapter

/**
 * 聊天室底部导航栏 page 页面适配器
 *
 */
class BottomNavPagerAdapter(
    childFragmentManager: FragmentManager
) : FragmentPagerAdapter(childFragmentManager, 1) {
    private var fragments: MutableList<Fragment> = mutableListOf()
    var navigateModels: MutableList<PTChatBottomNavigateDTO> = mutableListOf()
        private set

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }


    fun addPage(fragment: Fragment?, model: PTChatBottomNavigateDTO?) {
        if (fragment ==null)
            return
        if (model ==null)
            return
            fragments.add(fragment)
        navigateModels.add(model)
        notifyDataSetChanged()
    }


    /**
     * Only the model at position changes. A null model is ignored, and a position outside
     * navigateModels throws.
     */
    fun replaceNavigateModel(model: PTChatBottomNavigateDTO?, position: Int) {
        if (model != null) {
            navigateModels[position] = model
        }
    }
}
