/*
 * Hosts a RecyclerView inside a pull-to-refresh layout and turns its gestures into paging calls
 * for a ChatListener. A pull on the header leads to requestRefresh and onRefresh. A load-more
 * request, from the footer or from scroll preloading, sets loadingMore until finishLoadMore clears
 * it. Each scroll event goes first to listener.onScrolled and then to checkPreload, which reads
 * the adapter, the LinearLayoutManager, canLoadBefore, canLoadAfter and preloadSize. The host must
 * call finishLoadMore for each page, or preloading stays blocked.
 */
package com.velvatra.android.pt.chatroom.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import channel2.ChatMsgAdapter

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.chatroom.main.model.PTChatMsg
import com.velvatra.android.pt.ui.refresh.BxRefreshFooter
import com.velvatra.android.pt.ui.refresh.BxRefreshHeader
import com.velvatra.refresh.layout.SmartRefreshLayout

import refresh.RefreshLayout

import androidx.core.math.MathUtils

class PTChatRefreshLayout : SmartRefreshLayout {
    /**
     * onScrollStateChanged and onScrolled mirror recyclerView's scroll listener, onRefresh follows
     * the refresh listener, and onLoadMore follows requestLoadMore.
     */
    interface ChatListener {
        fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)

        fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)

        fun onRefresh()

        fun onLoadMore()
    }

    /**
     * Relays called by the listener lambdas in both constructors, so refresh, load-more and scroll
     * handling each live in one private method.
     */
    companion object {
        private fun handleLoadMore(layout: PTChatRefreshLayout) {
            AppMethodBeat.i(27523)
            layout.requestLoadMore()
            AppMethodBeat.o(27523)
        }

        private fun handleRefresh(layout: PTChatRefreshLayout) {
            AppMethodBeat.i(27522)
            layout.requestRefresh()
            AppMethodBeat.o(27522)
        }

        private fun handleScrolled(layout: PTChatRefreshLayout, dx: Int, dy: Int) {
            AppMethodBeat.i(27521)
            layout.checkPreload(dx, dy)
            AppMethodBeat.o(27521)
        }
    }

    /**
     * While this is null, every forwarded callback is skipped, and events are not replayed once it
     * is set.
     */
    var listener: ChatListener? = null
    var beforeMsgAnchor: String? = null
    var afterMsgAnchor: String? = null
    /**
     * Set by requestLoadMore and checkPreload, and cleared only by finishLoadMore. While it is
     * true, checkPreload ignores all scrolling.
     */
    private var loadingMore = false
    /**
     * setEnableRefresh is called only when the value actually changes; the constructors call
     * setEnableRefresh(true) themselves to match the starting value.
     */
    var canLoadBefore = true
        set(value) {
            AppMethodBeat.i(27510)
            if (value != field) {
                field = value
                setEnableRefresh(value)
            }
            AppMethodBeat.o(27510)
        }
    /**
     * setEnableLoadMore is called only on a change; the constructors call setEnableLoadMore(true)
     * to match the starting true.
     */
    var canLoadAfter = true
        set(value) {
            AppMethodBeat.i(27511)
            if (value != field) {
                field = value
                setEnableLoadMore(value)
            }
            AppMethodBeat.o(27511)
        }
    /**
     * Preload fires once findLastVisibleItemPosition() >= itemCount - preloadSize; with itemCount
     * at 20 and preloadSize 1, that is from position 19 on.
     */
    var preloadSize = 1
    /**
     * True before any touch, then true only after ACTION_UP or ACTION_CANCEL; every other
     * event, or null, makes it false.
     */
    var noPressing: Boolean = true
    /**
     * Built in a property initializer, which runs after the super constructor and before either
     * constructor body. So context is already set, and the bodies can attach listeners and add the
     * view.
     */
    val recyclerView = object : RecyclerView(context) {
        override fun onTouchEvent(motionEvent: MotionEvent?): Boolean {
            AppMethodBeat.i(27509)
            // Recorded before super.onTouchEvent, so scroll callbacks dispatched during this same
            // event already see the new value.
            noPressing = motionEvent != null && motionEvent.action == MotionEvent.ACTION_UP || motionEvent != null && motionEvent.action == MotionEvent.ACTION_CANCEL
            val onTouchEvent = super.onTouchEvent(motionEvent)
            AppMethodBeat.o(27509)
            return onTouchEvent
        }
    }

    /**
     * Enables refresh and load more to match the true starting values of canLoadBefore and
     * canLoadAfter, whose setters only react to changes. It then installs the header and footer,
     * forwards scroll events and hooks both listeners. The two-argument constructor repeats all of
     * this.
     */
    constructor(context: Context?) : super(context) {
        AppMethodBeat.i(27519)
        setEnableLoadMore(true)
        setEnableRefresh(true)
        setRefreshHeader(BxRefreshHeader(getContext()))
        setRefreshFooter(BxRefreshFooter(getContext()))
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                AppMethodBeat.i(27504)
                listener?.onScrollStateChanged(recyclerView, newState)
                AppMethodBeat.o(27504)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                AppMethodBeat.i(27505)
                this@PTChatRefreshLayout.listener?.onScrolled(recyclerView, dx, dy)
                handleScrolled(this@PTChatRefreshLayout, dx, dy)
                AppMethodBeat.o(27505)
            }
        })
        // -1 is MATCH_PARENT, so the list fills the layout in both directions.
        addView(recyclerView, -1, -1)
        setOnRefreshListener({
            AppMethodBeat.i(27506)
            handleRefresh(this@PTChatRefreshLayout)
            AppMethodBeat.o(27506)
        })
        setOnLoadMoreListener { _ ->
            AppMethodBeat.i(27507)
            handleLoadMore(this@PTChatRefreshLayout)
            AppMethodBeat.o(27507)
        }
        AppMethodBeat.o(27519)
    }

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        AppMethodBeat.i(27520)
        setEnableLoadMore(true)
        setEnableRefresh(true)
        setRefreshHeader(BxRefreshHeader(getContext()))
        setRefreshFooter(BxRefreshFooter(getContext()))
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                AppMethodBeat.i(27504)
                listener?.onScrollStateChanged(recyclerView, newState)
                AppMethodBeat.o(27504)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                AppMethodBeat.i(27505)
                this@PTChatRefreshLayout.listener?.onScrolled(recyclerView, dx, dy)
                handleScrolled(this@PTChatRefreshLayout, dx, dy)
                AppMethodBeat.o(27505)
            }
        })
        addView(recyclerView, -1, -1)
        setOnRefreshListener {
            AppMethodBeat.i(27506)
            handleRefresh(this@PTChatRefreshLayout)
            AppMethodBeat.o(27506)
        }
        setOnLoadMoreListener { _ ->
            AppMethodBeat.i(27507)
            handleLoadMore(this@PTChatRefreshLayout)
            AppMethodBeat.o(27507)
        }
        AppMethodBeat.o(27520)
    }

    /**
     * loadingMore is set before the listener runs, so scrolling during the callback cannot start
     * another preload.
     */
    private fun requestLoadMore() {
        AppMethodBeat.i(27514)
        loadingMore = true
        listener?.onLoadMore()
        AppMethodBeat.o(27514)
    }

    private fun requestRefresh() {
        AppMethodBeat.i(27513)
        listener?.onRefresh()
        AppMethodBeat.o(27513)
    }

    /**
     * Needs canLoadBefore or canLoadAfter, a non-null adapter and a LinearLayoutManager. Without
     * any of these it returns having done nothing.
     */
    private fun checkPreload(dx: Int, dy: Int) {
        AppMethodBeat.i(27512)
        if (canLoadBefore || canLoadAfter) {
            val adapter = recyclerView.adapter
            val layoutManager = recyclerView.layoutManager
            val linearLayoutManager: LinearLayoutManager? = if (layoutManager is LinearLayoutManager) layoutManager else null
            if (adapter != null && linearLayoutManager != null) {
                // Stops for upward or zero scrolls, while a load is pending, or before the
                // threshold. With itemCount 50 and preloadSize 3, a downward scroll loads once the
                // last visible position reaches 47.
                if (dy <= 0 || loadingMore || linearLayoutManager.findLastVisibleItemPosition() < adapter.itemCount - preloadSize) {
                    AppMethodBeat.o(27512)
                    return
                } else {
                    // Marked before autoLoadMore() so the next scroll event returns early.
                    loadingMore = true
                    // loadingMore then holds whatever autoLoadMore() returns, so a false result
                    // lets the next downward scroll try again.
                    loadingMore = autoLoadMore()
                }
            }
            AppMethodBeat.o(27512)
            return
        }
        AppMethodBeat.o(27512)
    }

    /**
     * Adds a decoration only if the adapter is already a ChatMsgAdapter; otherwise it does
     * nothing. Each successful call adds one more decoration.
     */
    fun addHeaderDecoration() {
        AppMethodBeat.i(27518)
        val bxChatAdapter = recyclerView.adapter
        val chatAdapter: ChatMsgAdapter? = if (bxChatAdapter is ChatMsgAdapter) bxChatAdapter else null
        if (chatAdapter != null) {
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                // Sizes an empty type-2 first item so it fills the space above the first type-1 message
                override fun onDraw(canvas: Canvas, recyclerView: RecyclerView, state: RecyclerView.State) {
                    AppMethodBeat.i(27508)
                    super.onDraw(canvas, recyclerView, state)
                    // Every entry is cast to PTChatMsg, so the data must hold only that type.
                    val messages: Collection<Any>? = chatAdapter.data
                    if (messages == null || messages.isEmpty()) {
                        AppMethodBeat.o(27508)
                    } else if ((chatAdapter.data[0] as PTChatMsg).itemType == 2) {
                        val firstHolder = recyclerView.findViewHolderForAdapterPosition(0)
                        val v = firstHolder?.itemView
                        if (v != null) {
                            val layoutParams = v.layoutParams
                            // Acts only while the first item's height is 0. Once a nonzero height
                            // is set, later draws skip it.
                            if (layoutParams != null && layoutParams.height == 0) {
                                var index = 0
                                val items = chatAdapter.data
                                var iterator = items.iterator()
                                // Finds the first position with itemType 1, or -1 if there is
                                // none. For types [2, 2, 1] the index ends at 2.
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        index = -1
                                        break
                                    }
                                    if ((iterator.next() as PTChatMsg).itemType == 1) {
                                        break
                                    }
                                    index++
                                }
                                val layoutParams2 = v.layoutParams
                                if (layoutParams2 != null) {
                                    val measureHeight = if (index != -1) {
                                        // This is the space below that item. If the position has
                                        // no view on screen, its bottom counts as 0 and the full
                                        // list height is used.
                                        val height = recyclerView.measuredHeight - (recyclerView.findViewHolderForAdapterPosition(index)?.itemView?.bottom ?: 0)
                                        // Specs of 0 are UNSPECIFIED, so measuredHeight becomes
                                        // the view's natural height, which serves as the lower
                                        // bound.
                                        v.measure(0, 0)
                                        // With max equal to the value, the result is the larger of
                                        // the two. A 1000 px list whose type-1 item ends at 300
                                        // gives 700; if the item ends at 950, the 50 is raised to
                                        // a natural height of, say, 120.
                                        MathUtils.clamp(height, v.measuredHeight, height)
                                    } else {
                                        // With no type-1 item, the first item takes the list's
                                        // whole measured height.
                                        recyclerView.measuredHeight
                                    }
                                    layoutParams2.height = measureHeight
                                }
                                v.requestLayout()
                            }
                        }
                        AppMethodBeat.o(27508)
                    } else {
                        AppMethodBeat.o(27508)
                    }
                }
            })
            AppMethodBeat.o(27518)
            return
        }
        AppMethodBeat.o(27518)
    }

    fun stopScroll() {
        AppMethodBeat.i(27515)
        recyclerView.stopScroll()
        AppMethodBeat.o(27515)
    }

    /**
     * loadingMore is cleared before super runs, which lets scroll preloading fire again. The
     * method returns this, not super's result.
     */
    override fun finishLoadMore(): RefreshLayout {
        AppMethodBeat.i(27516)
        loadingMore = false
        super.finishLoadMore()
        AppMethodBeat.o(27516)
        return this
    }

    override fun finishRefresh(): RefreshLayout {
        AppMethodBeat.i(27517)
        super.finishRefresh()
        AppMethodBeat.o(27517)
        return this
    }
}
