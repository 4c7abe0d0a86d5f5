package pager

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Fragment pager adapter base; behavior is FragmentPagerAdapter's (1 resumes only the current page).
 */
abstract class BaseFragmentPagerAdapter(fragmentManager: FragmentManager, behavior: Int) :
    FragmentPagerAdapter(fragmentManager, behavior)
