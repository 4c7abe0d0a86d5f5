package pager;

/**
 * Page events of a RecyclerView that pages like a ViewPager.
 */
public interface OnViewPagerListener {

    /** A page was attached while scrolling; next is true when scrolling forward. */
    void onPageScrolled(boolean next, int position);

    /** A page was detached while only one page is on screen. */
    void onPageRelease();

    /** Scrolling settled on position; isLast is true for the last item. */
    void onPageSelected(int position, boolean isLast);
}
