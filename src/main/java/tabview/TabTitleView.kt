package tabview

/**
 * A tab's title view as LuxTabLayout drives it: onSelected when its tab is selected, onDeselected
 * when it is not; onEnter and onLeave report how far a swipe has entered or left it.
 */
interface TabTitleView {
    fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean)

    fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean)

    fun onDeselected(index: Int, totalCount: Int)

    fun onSelected(index: Int, totalCount: Int)
}
