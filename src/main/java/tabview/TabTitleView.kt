package tabview

/**
 * A tab's title view as LuxTabLayout drives it: d when its tab is selected, b when it is not; c
 * and e report how far a swipe has entered or left it.
 */
interface TabTitleView {
    fun c(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean)

    fun e(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean)

    fun b(index: Int, totalCount: Int)

    fun d(index: Int, totalCount: Int)
}
