/*
 * Base for list screens whose data comes from one Flowable request. A subclass supplies
 * createRequest, and loadData subscribes to it through the shared view model under the key
 * "simple_list_request". The result goes to onDataReceived, onResultError or onResultEmpty. Data
 * flows from onDataReceived into the base setDataList, then through bindData to updateAdapterData,
 * which swaps in the first page and appends later ones. When useBxAdapter is true, initRecycleView
 * creates the MultiTypeAdapter. Because bxAdapter is lateinit, the footer and data methods check
 * isInitialized first.
 */
package com.velvatra.android.pt.chatroom.detail.ui.fragment

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velvatra.android.pt.chatroom.detail.model.PageModel
import chat.api.ApiResponse
import com.elralix.net.bean.ResponseResult
import com.velvatra.lux.base.BaseListFragment
import io.reactivex.Flowable
import chat.detail.MultiTypeAdapter
import app.chatroom3.BaseViewModel
import app.chatroom3.observeResult
import app.chatroom3.subscribeResult
import io.reactivex.functions.Consumer
import toolbar.setBxFont
import java.util.HashMap

abstract class PTBaseListFragment<T : Any?> : BaseListFragment<T>() {
    /**
     * The view model is looked up in this fragment's ViewModelStore on first read, which happens
     * in loadData after its attach check.
     */
    open val viewModel: BaseViewModel by getViewModel<BaseViewModel>(this)

    open fun useBxAdapter(): Boolean {
        return false
    }

    open fun initDefaultAdapter(adapter: MultiTypeAdapter) {}

    abstract fun createRequest(): Flowable<*>?

    open fun onDataReceived(data: Any) {
        // A PageModel carries the end flag and the anchor. For example, end = true reaches
        // setDataList and shows the footer. A plain list goes to the shorter overload, and any
        // other type is ignored.
        if (data is PageModel<*>) {
            //分页数据
            setDataList(data.list as List<T>?, data.end, data.anchor)
        } else if (data is List<*>) {
            //列表数据
            setDataList(data as List<T>)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun initData() {
        super.initData()
        toolbar?.setBxFont()
    }

    /**
     * 适配新的BxAdapter
     */
    lateinit var bxAdapter: MultiTypeAdapter

    /**
     * If useBxAdapter is false, no adapter is set here.
     */
    override fun RecyclerView.initRecycleView() {
        if (useBxAdapter()) {
            this.adapter = MultiTypeAdapter().also {
                initDefaultAdapter(it)
                bxAdapter = it
            }
        }
    }

    open fun setLoadMoreVisible(isVisible: Boolean) {
        // This check avoids an access error when useBxAdapter is true but initRecycleView has not
        // run yet.
        if (useBxAdapter() && ::bxAdapter.isInitialized) {
            bxAdapter.setFooterVisible(isVisible)
        }
    }

    /**
     * 都放在一起，统一处理
     */
    open fun updateAdapterData(firstPage: Boolean, list: List<T>) {
        if (useBxAdapter() && ::bxAdapter.isInitialized) {
            if (firstPage) {
                // The first page replaces the contents through a diff, and later pages are
                // appended.
                bxAdapter.submitDiff(list as List<Any>, false)
            } else {
                bxAdapter.addAll(list as List<Any>)
            }
        }
    }

    override fun onStateChanged(state: String, targetView: View) {
        super.onStateChanged(state, targetView)
        // A click on the network-error state retries by showing loading and requesting again.
        if (TextUtils.equals(state, "BxNetErrorState_CLICK")) {
            showLoading()
            loadData()
        }
    }

    override fun loadData() {
        // No request is made while the fragment is detached or not added.
        if (isDetached || !isAdded) {
            return
        }
        //请求出错时结束加载状态
        val apiObservable = createRequest()
                ?.doOnError(Consumer<Throwable> {
                    setLoadingMore(false)
                })
        val resultLiveData = (apiObservable as Flowable<ResponseResult<Any?>>?)?.subscribeResult(viewModel, "simple_list_request", false)
        resultLiveData?.observeResult(this, {
            onDataReceived(it!!)
        }, ::onResultError, ::onResultEmpty)
    }

    open fun onResultEmpty() {
        finishRefreshAndLoad()
        // Only an empty first page switches the screen to the empty view; an empty later page just
        // stops loading.
        if (isFirstPageLoading()) {
            showEmpty()
        }
    }

    open fun onResultError(apiResponse: ApiResponse<Any?>) {
        finishRefreshAndLoad()
        if (isFirstPageLoading()) {
            showError()
        }
    }

    override fun bindData(list: List<T>, firstPage: Boolean) {
        updateAdapterData(firstPage, list)
    }

    override fun getPreloadCount(): Int {
        return 5
    }

    override fun handleEmptyData(isFirstPage: Boolean) {
        super.handleEmptyData(isFirstPage)
        // An empty later page means there is nothing more, so the footer is shown.
        if (!isFirstPage) {
            setLoadMoreVisible(true)
        }
    }

    override fun setDataList(dataList: List<T>?, end: Boolean, anchor: String?) {
        super.setDataList(dataList, end, anchor)
        // On the last page the footer is shown.
        if (end) {
            setLoadMoreVisible(true)
        }
    }

    override fun clearCache() {
        viewCache?.clear()
    }

    @JvmField
    var viewCache: HashMap<Any, Any>? = null
}
