/*
 * Base list fragment that loads pages through an Rx request and shows them in a multi-type
 * adapter. loadData subscribes the Flowable from createRequest through the fragment's
 * LiveDataStore, and handleData unpacks a PageModel or a plain list into setDataList. The adapter
 * is used only when useBxAdapter returns true and initRecycleView has built bxBaseAdapter;
 * otherwise subclasses override the display methods. Errors and empty results stop refresh and
 * loading, and show a state view only on the first page.
 */
package com.velvatra.android.pt.container.home.base.list

import app.ui.adapter2.MultiTypeAdapter
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiResponse
import com.elralix.net.bean.ResponseResult
import com.velvatra.lux.base.BaseListFragment
import io.reactivex.Flowable
import toolbar.setBxFont
import chat.viewmodel.LiveDataStore
import chat.viewmodel.observeResult
import chat.viewmodel.subscribeResult

/**
 * Desc: 基于Bx Adapter的List页面基类
 */
abstract class PTBaseListFragment<T> : BaseListFragment<T>() {

    /**
     * Assigned only in initRecycleView when useBxAdapter is true, so later users check
     * isInitialized first.
     */
    lateinit var bxBaseAdapter: MultiTypeAdapter

    /**
     * Resolved lazily on first use from this fragment's ViewModelStore.
     */
    open val viewModel: LiveDataStore by lazy {
        ViewModelProvider(this).get(LiveDataStore::class.java)
    }

    override fun RecyclerView.initRecycleView() {
        if (useBxAdapter()) {
            bxBaseAdapter = MultiTypeAdapter().also {
                it.initDefaultAdapter()
            }
            this.adapter = bxBaseAdapter
        } else {
            // 如果要使用BxAdapter之外的Adapter，请在子类复写和处理这个方法，并且重写下面这几个方法：
            // bindData
            // createRequest
            // handleData
            // showPageData
            // setLoadMoreVisible
        }
    }

    open fun useBxAdapter() = false

    override fun loadData() {
        create@ run {
            // The request starts only while the fragment is added and not detached.
            if (!isDetached && isAdded && !isDetached && isAdded) {
                (createRequest() as Flowable<ResponseResult<Any>>?)
                    ?.doFinally {
                        // doFinally clears the loading-more flag whether the stream completes,
                        // fails or is cancelled.
                        setLoadingMore(false)
                    }
                    ?.subscribeResult(viewModel, "simple_list_request", false)
                    ?.observeResult(
                        this,
                        {
                            // A null payload here would throw because of the non-null assertion.
                            handleData(it!!)
                        },
                        ::onResultError,
                        ::onResultEmpty
                    )
            }
        }
    }

    open fun handleData(data: Any) {
        // A PageModel passes its end flag and anchor along with its items, and a bare list passes
        // only its items. Any other type is ignored.
        if (data is PageModel<*>) {
            data as PageModel<T>
            setDataList(data.list, data.end, data.anchor)
        } else if (data is List<*>) {
            setDataList(data as List<T>)
        }
    }

    abstract fun createRequest(): Flowable<*>?

    override fun bindData(list: List<T>, isFirstPage: Boolean) {
        showPageData(isFirstPage, list)

    }

    open fun showPageData(isFirstPage: Boolean, list: List<T>) {
        if (useBxAdapter()) {
            if (::bxBaseAdapter.isInitialized) {
                bxBaseAdapter.apply {
                    if (isFirstPage) {
                        setData(list as List<Any>)
                    } else {
                        addItems(list as List<Any>)
                    }
                }
            }
        }
    }

    //handle no more data.
    override fun handleEmptyData(isFirstPage: Boolean) {
        super.handleEmptyData(isFirstPage)

        // An empty later page shows the footer, marking the end of the list.
        if (!isFirstPage) {
            setLoadMoreVisible(true)
        }
    }

    override fun setDataList(list: List<T>?, end: Boolean, anchor: String?) {
        super.setDataList(list, end, anchor)
        // When the last page arrives, the footer is shown.
        if (end) {
            setLoadMoreVisible(true)
        }
    }

    open fun setLoadMoreVisible(visible: Boolean) {
        if (useBxAdapter()) {
            if (::bxBaseAdapter.isInitialized) {
                bxBaseAdapter.setFooterVisible(visible)
            }
        }
    }

    override fun onStateChanged(state: String, view: View) {
        super.onStateChanged(state, view)
        // Tapping the network-error state shows loading again and repeats the request.
        if (TextUtils.equals(state, "BxNetErrorState_CLICK")) {
            showLoading()
            //load data.
            loadData()
        }
    }

    open fun onResultEmpty() {
        finishRefreshAndLoad()
        // Failures on later pages only stop the loading indicators, so items already shown stay on
        // screen.
        if (isFirstPageLoading()) {
            showEmpty()
        }

    }

    open fun onResultError(apiResponse: ApiResponse<Any>) {
        finishRefreshAndLoad()
        if (isFirstPageLoading()) {
            showError()
        }
    }

    override fun initData() {
        super.initData()
        toolbar?.setBxFont()
    }

    override fun getPreloadCount(): Int {
        // Gives the base class 5 as the preload count.
        return 5
    }

    open fun MultiTypeAdapter.initDefaultAdapter() {

    }

    open fun loadHomeData() {
    }

    override fun onResume() {
        super.onResume()
        // Calls the onResumeRefresh hook after each resume.
        onResumeRefresh()
    }

    /** Runs on every resume. */
    open fun onResumeRefresh() {
    }

    companion object
}

/**
 * Returns a lazy delegate that fetches T from the owner's ViewModelStore on first access.
 */
inline fun <reified T : ViewModel> getViewModel(owner: ViewModelStoreOwner): Lazy<T> {
    return lazy {
        ViewModelProvider(owner).get(T::class.java)
    }
}
