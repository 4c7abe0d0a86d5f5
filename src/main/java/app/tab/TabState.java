package app.tab;

/**
 * Scroll states of a tab pager, with the values of ViewPager's SCROLL_STATE_ constants.
 */
public final class TabState {
    public static final int IDLE = 0;
}
