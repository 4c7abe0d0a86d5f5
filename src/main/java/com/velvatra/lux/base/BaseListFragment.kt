package com.velvatra.lux.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velvatra.android.statemanager.StateLayout
import com.velvatra.refresh.layout.SmartRefreshLayout
import lux.R
import refresh.RefreshLayout
import refreshlistener.OnLoadMoreListener
import refreshlistener.OnRefreshListener
import stateevent.ClickListener
import app.ui.state.StateProperty
import kotlin.jvm.JvmOverloads
import state.EmptyStateView
import state.LoadingStateView
import state.NetErrorStateView

/**
 * Wrapper for list related fragments, including logic like
 *
 * - data page loading
 * - load more
 * - refresh
 * - status view
 * - list view
 *
 * <ul>
 * <li>
 *     fun isLoadMoreEnabled() : set to true to enable load more
 * </li>
 * <li>
 *     fun isRefreshEnabled() : set to true to enable pull to refresh
 * </li>
 * <li>
 *     fun loadData() : to load data for next page
 * </li>
 * <li>
 *     fun bindData(list : List<T>, firstPage : Boolean) : to bind a loaded page to the list
 * </li>
 * <li>
 *     RecyclerView.initRecycleView() : optional
 * </li>
 * </ul>
 *
 */
abstract class BaseListFragment<T> : BaseFragment() {
    /**
     * If it's loading the first page
     */
    private var isFirstPageLoading = true

    /**
     * The page index, 0 before any page is loaded,
     * increased by one after each loaded page when load more is enabled
     */
    private var page = 0

    /**
     * If it's already the end
     */
    private var isPageEnd = false

    /**
     * Indicator if it's loading page data
     */
    private var isLoadingMore = false

    /**
     * anchor from the last data loading
     */
    private var anchor: String? = ""

    //looked up on each use, so a recreated view is found and an old one is not kept
    private val stateLayoutLazy get() = view?.findViewById<StateLayout>(R.id.stateLayout)
    private val smartRefreshLayoutLazy get() = view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
    private val recyclerViewLazy get() = view?.findViewById<RecyclerView>(R.id.recyclerView)

    override fun getLayoutId(): Int {
        return R.layout.lux_base_list_fragment
    }

    open fun isRefreshEnabled() = false

    open fun isLoadMoreEnabled() = false

    override fun initPresenters() {
        super.initPresenters()
        val smartRefreshLayout = getSmartRefreshLayout()
        if (smartRefreshLayout != null) {
            smartRefreshLayout.initSmartRefresh()
        }
        val recyclerView = getRecyclerView()
        if (recyclerView != null) {
            recyclerView.initRecycleView()
            if (isLoadMoreEnabled()) {
                //handle preload
                val preloadCount = getPreloadCount()
                // A count of 1 adds no scroll listener, so the refresh layout's own load-more
                // callback is the only trigger.
                if (preloadCount > 1) {
                    recyclerView.addOnScrollListener(PreloadScrollListener(preloadCount, this))
                }
            }
        }
        initStateLayout()
    }

    /**
     * Get preload item count.
     *
     * @return 1 for no preload and 2 for preload one, and so on
     */
    open fun getPreloadCount(): Int {
        return 1
    }

    override fun showState(stateProperty: StateProperty) {
        getStateLayout2()?.showState(stateProperty)
    }

    override fun showStateByName(stateProperty: String) {
        getStateLayout2()?.showStateByName(stateProperty)
    }

    /**
     * Init stateLayout, set listener by default
     */
    open fun initStateLayout() {
        getStateLayout2()?.setStateEventListener(object : ClickListener {
            override fun onStateEvent(event: String, view: View) {
                onStateChanged(event, view)
            }
        })
        applyDefaultStyle(getStateLayout2())
    }

    /**
     * Set listenr, enabled switch for smartRefreshLayout
     */
    open fun SmartRefreshLayout.initSmartRefresh() {
        // Overscroll bounce follows the refresh switch.
        setEnableRefresh(isRefreshEnabled())
        setEnableOverScrollBounce(isRefreshEnabled())
        if (isRefreshEnabled()) {
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    refreshData()
                }
            })
        }
        if (isLoadMoreEnabled()) {
            setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    loadMore()
                }
            })
        }
        // The footer is enabled and follows finished content only when load more is on.
        setEnableLoadMore(isLoadMoreEnabled())
        setEnableFooterFollowWhenLoadFinished(isLoadMoreEnabled())
    }

    /**
     * after a page is loaded and then call into this method to bind data to list
     */
    abstract fun bindData(list: List<T>, firstPage: Boolean)

    open fun onStateChanged(state: String, view: View) {}

    /**
     * Registers the default loading, empty and network-error pages on the state layout.
     */
    open fun applyDefaultStyle(stateLayout: StateLayout?) {
        stateLayout?.apply {
            addStateStyle(LoadingStateView())
            addStateStyle(EmptyStateView())
            addStateStyle(NetErrorStateView())
        }
    }

    open fun RecyclerView.initRecycleView() {}

    /**
     * Load more data for {@param page}
     */
    abstract fun loadData()

    /**
     * Ends the loading status
     */
    open fun finishRefreshAndLoad() {
        isLoadingMore = false
        // Each finish call is made only for a feature that is enabled.
        if (isRefreshEnabled()) getSmartRefreshLayout()?.finishRefresh()
        if (isLoadMoreEnabled()) getSmartRefreshLayout()?.finishLoadMore()
    }

    /**
     * handle empty data
     *
     * @param firstPage
     */
    open fun handleEmptyData(firstPage: Boolean) {
        if (firstPage) {
            showEmpty()
        }
        //stop load more when no data is returned
        isPageEnd = true
        if (isLoadMoreEnabled()) getSmartRefreshLayout()?.setEnableLoadMore(false)
    }

    /**
     * automatically call loadData if permitted
     */
    open fun loadMore() {
        // This blocks duplicate requests while one is in flight. The flag is cleared again in
        // finishRefreshAndLoad, which setDataList calls first.
        if (!isPageEnd && !isLoadingMore) {
            isLoadingMore = true
            loadData()
        }
    }

    /**
     * automatically call loadData
     */
    open fun refreshData() {
        // State is reset before loadData so it sees page 0, an empty anchor and the first-page
        // flag. A load already in progress is not checked here.
        setFirstPageLoading(true)
        setPage(0)
        isPageEnd = false
        setAnchor("")
        loadData()
    }

    /**
     * ends the current loading, switch to dataList loading status
     */
    @JvmOverloads
    open fun setDataList(dataList: List<T>?, pageEnd: Boolean = !isLoadMoreEnabled(), anchor: String? = "") {
        // Runs before the empty check, so the loading flag and the refresh footer are cleared even
        // when nothing came back.
        finishRefreshAndLoad()
        if (dataList.isNullOrEmpty()) {
            // The first-page flag is still true here for a first load, so an empty first page
            // shows the empty state.
            handleEmptyData(isFirstPageLoading())
            return
        }
        showNormal()
        isPageEnd = pageEnd
        // Load more stays enabled only while the feature is on and the page is not the last.
        getSmartRefreshLayout()?.setEnableLoadMore(isLoadMoreEnabled() && !pageEnd)
        // bindData must see the first-page flag before it is cleared on the next line.
        bindData(dataList, isFirstPageLoading())
        setFirstPageLoading(false)
        if (isLoadMoreEnabled()) {
            // Page counts only successful non-empty loads. Example: after the first page binds,
            // page goes from 0 to 1.
            setPage(getPage() + 1)
            setAnchor(anchor)
        }
    }

    open fun isFirstPageLoading(): Boolean {
        return isFirstPageLoading
    }

    open fun setFirstPageLoading(firstPageLoading: Boolean) {
        isFirstPageLoading = firstPageLoading
    }

    open fun getPage(): Int {
        return page
    }

    open fun setPage(page: Int) {
        this.page = page
    }

    open fun getAnchor(): String? {
        return anchor
    }

    open fun setAnchor(anchor: String?) {
        this.anchor = anchor
    }

    fun isLoadingMore(): Boolean {
        return isLoadingMore
    }

    fun setLoadingMore(loadingMore: Boolean) {
        isLoadingMore = loadingMore
    }

    fun getStateLayout2(): StateLayout? {
        return stateLayoutLazy
    }

    fun getRecyclerView(): RecyclerView? {
        return recyclerViewLazy
    }

    fun getSmartRefreshLayout(): SmartRefreshLayout? {
        return smartRefreshLayoutLazy
    }

    open fun getLastVisiblePosition(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager != null) {
            return findLastVisibleChildPosition(layoutManager)
        }
        // With no layout manager there is no visible item to report.
        return -1
    }

    /**
     * Walks the children from the last one and returns the adapter position of the first one
     * that reaches into the bounds, or -1 if there is none
     */
    fun findLastVisibleChildPosition(layoutManager: RecyclerView.LayoutManager): Int {
        val boundsEnd = layoutManager.height - layoutManager.paddingBottom
        var view: View? = null
        // Children are walked from the last one backwards, and those without a view or layout
        // params are skipped.
        for (i in layoutManager.childCount - 1 downTo 0) {
            val child = layoutManager.getChildAt(i) ?: continue
            val params = (child.layoutParams as RecyclerView.LayoutParams?) ?: continue
            val childStart = layoutManager.getDecoratedTop(child) - params.topMargin
            val childEnd = layoutManager.getDecoratedBottom(child) + params.bottomMargin
            if (childStart < boundsEnd || childEnd >= boundsEnd) {
                view = child
                break
            }
        }
        // Returns -1 when no child qualifies.
        return if (view == null) -1 else layoutManager.getPosition(view)
    }

    class PreloadScrollListener(private val preloadCount: Int, private val fragment: BaseListFragment<*>) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // This is rechecked on every scroll because isLoadMoreEnabled is open and may change
            // after the listener is added.
            if (!fragment.isLoadMoreEnabled()) return
            if (fragment.isPageEnd) return
            if (recyclerView.adapter == null) return
            val lastVisibleItem = fragment.getLastVisiblePosition(recyclerView)
            // Example: with 20 items and a preload count of 3, loading starts once the last
            // visible position reaches 17.
            if (lastVisibleItem < recyclerView.adapter!!.itemCount - preloadCount) return
            if (!fragment.isLoadingMore()) {
                // The flag is set before calling loadData directly, so loadMore and later scroll
                // events skip until the page finishes.
                fragment.setLoadingMore(true)
                fragment.loadData()
            }
        }
    }

}
