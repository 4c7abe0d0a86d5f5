/*
 * Shows a paged, pull-to-refresh list of official messages for one of two message types, fed by an
 * OfficialMessageViewModel through LiveData. newInstance stores the type, and initArguments maps
 * it to a session id. initPresenters then reads the saved last-read id, builds the list and
 * refresh views, and subscribes to the view model; onResume starts the first load. Every delivery
 * goes through showMessages, which rewrites msgList (the list handed to the adapter), places a
 * last-read marker and updates the footer. lastMsgId flows from ReadMsgCache into the marker and
 * is written back in onPause.
 */
package com.pt.notification.message.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.pt.notification.message.model.OfficialMessageModel
import com.velvatra.adapter.BaseQuickAdapter
import com.velvatra.android.statemanager.StateLayout
import com.velvatra.lux.base.BaseFragment
import com.velvatra.refresh.layout.SmartRefreshLayout
import app.adapter.QuickViewHolder
import app.notification.list.OfficialMessageAdapter
import refreshlistener.OnLoadMoreListener
import refreshlistener.OnRefreshListener
import log.Logger2
import app.ui.state2.NetErrorStatePage
import notification.OfficialMessageViewModel
import app.notifycenter.IdRes2
import app.notifycenter.LayoutRes2
import app.notifycenter.StringResIds
import app.notification.official.OnLinkClickListener
import app.chat.readcache.ReadMsgCache
import refresh.RefreshLayout
import app.im.session.RecentContactManager
import stateevent.ClickListener
import app.ui.state.StateProperty
import app.toast.ToastUtils2
import util.StringValidator

class OfficialMessageFragment : BaseFragment() {
    /**
     * Message type from the arguments; it keys every view model call and selects the session id.
     */
    private var type = 0
    private var sessionId: String? = null
    private var msgList: ArrayList<OfficialMessageModel> = arrayListOf()
    private var viewModel: OfficialMessageViewModel? = null
    private var adapter: OfficialMessageAdapter? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var headerView: View? = null
    private var emptyView: View? = null
    /**
     * Id of the message treated as last read; it is loaded from ReadMsgCache, replaced on each
     * refreshing delivery and saved back in onPause.
     */
    private var lastMsgId: String? = null

    companion object {
        /**
         * Puts the type under the "type" key that initArguments reads back, since arguments
         * survive fragment re-creation.
         */
        fun newInstance(type: Int): OfficialMessageFragment {
            AppMethodBeat.i(2346)
            val data = Bundle().apply {
                putInt("type", type)
            }
            val fragment = OfficialMessageFragment()
            fragment.arguments = data
            AppMethodBeat.o(2346)
            return fragment
        }
    }

    override fun initArguments(bundle: Bundle) {
        AppMethodBeat.i(2514)
        super.initArguments(bundle)
        type = bundle.getInt("type")
        // Only types 0 and 1 get a session id; any other type leaves it null, so initPresenters
        // returns before creating a view model and onPause saves nothing.
        sessionId = when (type) {
            0 -> "100_100100001"
            1 -> "100_100100002"
            else -> null
        }
        AppMethodBeat.o(2514)
    }

    override fun initPresenters() {
        AppMethodBeat.i(2515)
        super.initPresenters()
        // Without a session id no view model, list views or observers are set up, so the screen
        // stays unpopulated.
        if (sessionId.isNullOrEmpty()) {
            Logger2.warn(simpleName, "sessionId is null!")
            AppMethodBeat.o(2515)
            return
        }
        lastMsgId = ReadMsgCache.getLastReadMsgId(sessionId!!)
        viewModel = ViewModelProvider(this).get(OfficialMessageViewModel::class.java)
        // On the network-error page, the retry click reloads the messages with the refresh flag
        // set.
        view?.findViewById<StateLayout>(IdRes2.stateLayout)?.setStateEventListener(object : ClickListener {
            override fun onStateEvent(id: String?, v: View?) {
                AppMethodBeat.i(2472)
                if (id == "BxNetErrorState_CLICK") {
                    viewModel?.loadMessages(type, true)
                }
                AppMethodBeat.o(2472)
            }
        })
        stateLayout = view?.findViewById<StateLayout>(IdRes2.stateLayout)
        // initView must run before observeViewModel, because showMessages writes into the header
        // view and the adapter that initView creates.
        initView()
        observeViewModel()
        AppMethodBeat.o(2515)
    }

    override fun showError(state: NetErrorStatePage.NetErrorState?) {
        AppMethodBeat.i(2525)
        super.showError(state)
        // Hides the list while the error state is shown; showNormal makes it visible again.
        view?.findViewById<RecyclerView>(IdRes2.recyclerView)?.visibility = View.GONE
        AppMethodBeat.o(2525)
    }

    override fun showNormal(stateProperty: StateProperty?) {
        AppMethodBeat.i(2524)
        super.showNormal(stateProperty)
        view?.findViewById<RecyclerView>(IdRes2.recyclerView)?.visibility = View.VISIBLE
        AppMethodBeat.o(2524)
    }

    override fun onPause() {
        AppMethodBeat.i(2530)
        if (!sessionId.isNullOrEmpty()) {
            // Persists the id set by the latest refreshing delivery, so the next visit can place
            // the marker relative to it.
            ReadMsgCache.setLastReadMsgId(sessionId!!, lastMsgId)
        }
        super.onPause()
        AppMethodBeat.o(2530)
    }

    // 动态更新列表是否可加载更多以及底部视图
    private fun updateListState() {
        AppMethodBeat.i(2527)
        val isEnd = viewModel!!.isEnd(type)
        // Load-more stays enabled only while more pages exist and something is already shown; with
        // isEnd true and 5 items it is disabled.
        val enabled = !isEnd && msgList.isNotEmpty()
        view?.findViewById<SmartRefreshLayout>(IdRes2.refreshLayout)?.setEnableLoadMore(enabled)
        // Detaching the footer first means that re-adding it below never attaches the same view
        // twice across repeated deliveries.
        if (emptyView != null && emptyView!!.parent != null) {
            adapter?.removeFooterView(emptyView)
        }
        // The footer is shown only at the end of a non-empty list; an empty finished list gets no
        // footer.
        if (viewModel!!.isEnd(type)) {
            if (msgList.isNotEmpty()) {
                if (emptyView == null) {
                    emptyView = LayoutInflater.from(requireContext()).inflate(LayoutRes2.footerLayout, null)
                }
                adapter?.addFooterView(emptyView!!)
            }
        }
        AppMethodBeat.o(2527)
    }

    private fun requestMessages() {
        AppMethodBeat.i(2526)
        if (sessionId.isNullOrEmpty()) {
            AppMethodBeat.o(2526)
            return
        }
        // Runs after each non-empty delivery, passing an empty callback.
        RecentContactManager.setTop(sessionId!!, type) { }
        AppMethodBeat.o(2526)
    }

    /** return true 还有更多数据, false 无更多数据 **/
    private fun finishLoading(): Boolean {
        AppMethodBeat.i(2523)
        // When there is no view model, hasMore counts as true.
        val hasMore = viewModel?.hasMore(type) ?: true
        val isListEmpty = msgList.isEmpty()
        val refreshLayout = view?.findViewById<SmartRefreshLayout>(IdRes2.refreshLayout)
        if (hasMore) {
            if (isListEmpty) {
                // finishRefresh receives 0 when nothing is listed, while a non-empty list uses the
                // no-argument call.
                refreshLayout?.finishRefresh(0)
            } else {
                refreshLayout?.finishRefresh()
            }
        } else {
            refreshLayout?.finishLoadMore()
        }
        AppMethodBeat.o(2523)
        return hasMore
    }

    private fun navigateToLink(model: OfficialMessageModel, url: String?, typeLabel: String?) {
        AppMethodBeat.i(2529)
        // The route is trimmed before ARouter builds it; an empty or invalid url is ignored.
        if (!url.isNullOrEmpty() && StringValidator.isValid(url)) {
            ARouter.getInstance().build(url.trim()).navigation()
        }
        AppMethodBeat.o(2529)
    }

    private fun onItemClick(position: Int) {
        AppMethodBeat.i(2528)
        // Guards against stale positions after the list changed; a miss is logged with the size
        // and position instead of navigating.
        if (msgList.isNotEmpty() && position < msgList.size && msgList[position].pattern != null) {
            val model = msgList[position]
            val pattern = model.pattern
            if (pattern != null) {
                val linkUrl = pattern.linkUrl
                if (!linkUrl.isNullOrEmpty() && StringValidator.isValid(linkUrl)) {
                    ARouter.getInstance().build(linkUrl).navigation()
                }
            }
        } else {
            Logger2.error(this.simpleName, "Error on Item Click, Msg List size = " + msgList.size + ", position = " + position)
        }
        AppMethodBeat.o(2528)
    }

    private fun showMessages(dataList: List<OfficialMessageModel>?) {
        AppMethodBeat.i(2520)
        // Deliveries before a view model exists are dropped.
        val model = viewModel ?: run {
            AppMethodBeat.o(2520)
            return
        }
        showNormal()
        // The boolean returned here decides below whether existing entries are cleared before the
        // new ones are appended.
        val isRefresh = finishLoading()
        val emptyMessage = model.getEmptyMessage(type)
        // The header text changes only when the view model supplies a message for this type;
        // otherwise the old text stays.
        if (emptyMessage != null) {
            headerView?.findViewById<TextView>(IdRes2.headerText)?.text = emptyMessage
        }
        // A null or empty delivery only ends the loading indicators, leaving the list and footer
        // untouched.
        if (dataList != null && dataList.isNotEmpty()) {
            if (isRefresh) {
                msgList.clear()
            }
            msgList.addAll(dataList)
            if (isRefresh) {
                // 去掉上一次的由于进入界面生成出来的分割线
                removeLastRead()
                markLastRead()
                // The first entry of this delivery becomes the reference id that onPause saves.
                lastMsgId = dataList[0].msgId
            }
            adapter?.notifyDataSetChanged()
            updateListState()
            requestMessages()
        }
        AppMethodBeat.o(2520)
    }

    private fun observeViewModel() {
        AppMethodBeat.i(2517)
        // Both observers are bound to the fragment's lifecycle, so deliveries stop once it is
        // destroyed.
        viewModel?.getMessagesLiveData(type)?.observe(this, object : Observer<List<OfficialMessageModel>?> {
            override fun onChanged(typeList: List<OfficialMessageModel>?) {
                AppMethodBeat.i(2401)
                showMessages(typeList)
                AppMethodBeat.o(2401)
            }
        })

        viewModel?.getErrorLiveData(type)?.observe(this, object : Observer<Throwable?> {
            override fun onChanged(e: Throwable?) {
                AppMethodBeat.i(2409)
                finishLoading()
                // With nothing shown, the failure gets the full error page; otherwise the existing
                // items stay and only a toast appears.
                if (msgList.isEmpty()) {
                    showError()
                } else {
                    ToastUtils2.showText(StringResIds.loadErrorTip)
                }
                AppMethodBeat.o(2409)
            }
        })
        AppMethodBeat.o(2517)
    }

    private fun initView() {
        AppMethodBeat.i(2519)
        val context = requireContext()
        // Link taps inside an item go to navigateToLink, and taps on a whole item go to
        // onItemClick.
        adapter = OfficialMessageAdapter(context, msgList, object : OnLinkClickListener {
            override fun onLinkClick(model: OfficialMessageModel?, url: String?, type: String?) {
                AppMethodBeat.i(2445)
                model?.let { navigateToLink(it, url, type) }
                AppMethodBeat.o(2445)
            }
        })
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                AppMethodBeat.i(2449)
                this@OfficialMessageFragment.onItemClick(position)
                AppMethodBeat.o(2449)
            }
        })
        layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
        view?.findViewById<RecyclerView>(IdRes2.recyclerView)?.apply {
            layoutManager = this@OfficialMessageFragment.layoutManager
            adapter = this@OfficialMessageFragment.adapter
            setHasFixedSize(true)
        }
        view?.findViewById<SmartRefreshLayout>(IdRes2.refreshLayout)?.apply {
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(layout: RefreshLayout) {
                    AppMethodBeat.i(2417)
                    if (viewModel != null) {
                        viewModel?.loadMessages(type, true)
                    } else {
                        // Without a view model, the refresh is ended at once so the indicator does
                        // not keep spinning.
                        view?.findViewById<SmartRefreshLayout>(IdRes2.refreshLayout)?.finishRefresh()
                    }
                    AppMethodBeat.o(2417)
                }
            })
            setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(layout: RefreshLayout) {
                    AppMethodBeat.i(2434)
                    if (viewModel != null) {
                        // At the end of the data, the load-more gesture is closed without a
                        // request.
                        if (!viewModel!!.isEnd(type)) {
                            viewModel!!.loadMessages(type, false)
                        } else {
                            view?.findViewById<SmartRefreshLayout>(IdRes2.refreshLayout)?.finishLoadMore()
                        }
                    } else {
                        view?.findViewById<SmartRefreshLayout>(IdRes2.refreshLayout)?.finishLoadMore()
                    }
                    AppMethodBeat.o(2434)
                }
            })
            setEnableRefresh(true)
            setEnableLoadMore(true)
        }
        // The header is inflated once and kept in headerView, so showMessages can later update its
        // text.
        headerView = LayoutInflater.from(requireContext()).inflate(LayoutRes2.headerLayout, null)
        adapter?.addHeaderView(headerView)
        AppMethodBeat.o(2519)
    }

    /** 看是否需要在某一个位置插入last read标记 **/
    private fun markLastRead() {
        AppMethodBeat.i(2521)
        // The result is -1 when no entry has lastMsgId, and then no marker is added.
        val targetIndex = msgList.indexOfFirst { it.msgId == lastMsgId }
        // Only an id found at index 2 or later gets a marker; it is inserted just above that
        // entry, which shifts down by one. With the id at index 3, the marker takes index 3 and
        // the list grows by one.
        if (targetIndex > 1) {
            val readModel = OfficialMessageModel().apply {
                this.isLastRead = true
            }
            msgList.add(targetIndex, readModel)
        }
        AppMethodBeat.o(2521)
    }

    private fun removeLastRead() {
        AppMethodBeat.i(2522)
        // Only a marker past index 0 is removed; markers from markLastRead sit at index 2 or
        // later, so they always qualify.
        val targetIndex = msgList.indexOfFirst { it.isLastRead }
        if (targetIndex > 0) {
            msgList.removeAt(targetIndex)
        }
        AppMethodBeat.o(2522)
    }

    override fun onResume() {
        AppMethodBeat.i(2513)
        super.onResume()
        // Loads only when the list is empty, so returning to the screen keeps the items already
        // shown without re-requesting.
        if (msgList.isEmpty()) {
            viewModel?.loadMessages(type, true)
        }
        AppMethodBeat.o(2513)
    }

    override fun getLayoutId(): Int {
        return LayoutRes2.fragmentLayout
    }

    /**
     * The getter always reports false, whatever value is assigned, and the setter still passes the
     * value to the base class.
     */
    override var isToolbarShown: Boolean
        set(value) {
            super.isToolbarShown = value
        }
        get() {
        return false
    }

    override fun onDestroyView() {
        AppMethodBeat.i(2541)
        super.onDestroyView()
        AppMethodBeat.o(2541)
    }

}
