/*
 * Runs one gesture cycle at a time through state: onInterceptTouchEvent takes a downward drag at
 * the content's top, onTouchEvent feeds the pull to the header and on release calls autoRefresh,
 * and endListener on the content's list calls autoLoadMore. Both go through moveTo, which tells
 * header and footer of each change, and then call their listener. The finish methods step through
 * a finish state back to None.
 */
package com.velvatra.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvatra.refresh.layout.constant.RefreshState;

import refresh.FooterCreator;
import refresh.HeaderCreator;
import refresh.RefreshFooter;
import refresh.RefreshHeader;
import refresh.RefreshLayout;
import refresh.ScrollCheckListener;
import refreshlistener.OnLoadMoreListener;
import refreshlistener.OnRefreshListener;

import java.util.ArrayDeque;

/**
 * Frame around a scrolling content view: pulling down past a threshold while the content is at
 * its top starts a refresh, and the content's RecyclerView (the content itself or the first one
 * under it) scrolled to its end starts a load-more.
 * Each stays on until finishRefresh or finishLoadMore. The header shows at the top while
 * refreshing and the footer at the bottom while loading; layouts without them get the ones the
 * default creators make.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    /**
     * Static, so one creator serves every instance; it is read only in onAttachedToWindow, so a
     * creator set later reaches only layouts attached afterwards.
     */
    private static HeaderCreator defaultHeaderCreator;
    private static FooterCreator defaultFooterCreator;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean enableOverScrollBounce = true;
    private boolean enableFooterFollowWhenLoadFinished = false;
    /**
     * The single gate for all gestures: a pull, autoRefresh or autoLoadMore can start only from
     * None, so a refresh and a load-more never overlap.
     */
    private RefreshState state = RefreshState.None;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private ScrollCheckListener boundaryDecider;
    /**
     * Y of the last ACTION_DOWN, recorded by whichever touch method saw it; every pull distance is
     * measured from here.
     */
    private float downY;
    /**
     * Release distance for a refresh, 64 dp in pixels; it is also passed to the header as its
     * height, with twice it as the maximum drag.
     */
    private final int pullThreshold;
    private final int touchSlop;

    private final RecyclerView.OnScrollListener endListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // dy above 0 means scrolling toward the end, and canScrollVertically(1) false means
            // the end is reached; autoLoadMore checks the flags and state itself, so repeated
            // callbacks while loading do nothing.
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                autoLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // E.g. density 3.0 gives 192 px and density 2.0 gives 128 px; the cast drops any fraction.
        pullThreshold = (int) (64 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(HeaderCreator creator) {
        defaultHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(FooterCreator creator) {
        defaultFooterCreator = creator;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Fills in only a missing header or footer, so one set before attach is kept; with no
        // creator set the layout stays without one.
        if (header == null && defaultHeaderCreator != null) {
            setRefreshHeader(defaultHeaderCreator.createHeader(getContext(), this));
        }
        if (footer == null && defaultFooterCreator != null) {
            setRefreshFooter(defaultFooterCreator.createFooter(getContext(), this));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Runs for every child, the header and footer views included, and hooks endListener to the
        // first RecyclerView found.
        RecyclerView list = findList(child);
        if (list != null) {
            list.addOnScrollListener(endListener);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        RecyclerView list = findList(child);
        if (list != null) {
            list.removeOnScrollListener(endListener);
        }
    }

    /** The content's list: the view itself or the first RecyclerView under it, nearest level first. */
    private static RecyclerView findList(View content) {
        // Breadth-first, so a shallower list wins: with content LinearLayout holding
        // FrameLayout(RecyclerView A) and RecyclerView B, B is found at the second level before A
        // at the third.
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(content);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view instanceof RecyclerView) {
                return (RecyclerView) view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    queue.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return null;
    }

    /** The first child that is neither the header nor the footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Compared by identity with the header and footer views, which setRefreshHeader and
            // setRefreshFooter add as children too; null when only those exist.
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled or busy nothing is intercepted, so the content keeps every event.
        if (!enableRefresh || state != RefreshState.None) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                View content = content();
                // Without a decider, no content or content that cannot scroll up counts as being
                // at the top.
                boolean atTop = boundaryDecider != null ? boundaryDecider.canRefresh(content)
                        : content == null || !content.canScrollVertically(-1);
                // E.g. touchSlop 24, down at y 100, move to 130: 30 exceeds 24, so at the top the
                // gesture is taken; upward moves give negative distances and never are.
                return atTop && ev.getY() - downY > touchSlop;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableRefresh || state != RefreshState.None) {
            return super.onTouchEvent(event);
        }
        float pulled = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (header != null && pulled > 0) {
                    // percent is the pull over the threshold and is not capped: with a 192 px
                    // threshold, 96 px gives 0.5 and 288 px gives 1.5.
                    header.onMoving(true, pulled / pullThreshold, (int) pulled, pullThreshold, pullThreshold * 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // With a 192 px threshold, releasing at 200 px starts a refresh, while releasing
                // at 150 px tells the header to go back to offset 0.
                if (pulled >= pullThreshold) {
                    autoRefresh();
                } else if (header != null) {
                    header.onMoving(false, 0f, 0, pullThreshold, pullThreshold * 2);
                }
                return true;
            default:
                return true;
        }
    }

    private void moveTo(RefreshState newState) {
        // state is set before either is notified, so getState inside a callback already gives the
        // new value; the header hears each change before the footer.
        RefreshState oldState = state;
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, oldState, newState);
        }
    }

    public RefreshState getState() {
        return state;
    }

    /** Starts a refresh unless refreshing is off or the layout is busy; true when one started. */
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || state != RefreshState.None) {
            return false;
        }
        // State moves first, so a listener that calls finishRefresh synchronously ends the cycle,
        // and a second autoRefresh meanwhile returns false.
        moveTo(RefreshState.Refreshing);
        if (header != null) {
            header.getView().setVisibility(VISIBLE);
            header.onStartAnimator(this, pullThreshold, pullThreshold * 2);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    /** Starts a load-more unless loading more is off or the layout is busy; true when one started. */
    public boolean autoLoadMore() {
        if (!enableLoadMore || state != RefreshState.None) {
            return false;
        }
        moveTo(RefreshState.Loading);
        if (footer != null) {
            footer.getView().setVisibility(VISIBLE);
            footer.onStartAnimator(this, pullThreshold, pullThreshold * 2);
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        return true;
    }

    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    public boolean isLoading() {
        return state == RefreshState.Loading;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Acts only while Refreshing; in any other state, repeats included, it does nothing.
        if (state == RefreshState.Refreshing) {
            // Passes through RefreshFinish before None so header and footer see both steps; the
            // number onFinish returns is not used.
            moveTo(RefreshState.RefreshFinish);
            if (header != null) {
                header.onFinish(this, true);
                header.getView().setVisibility(GONE);
            }
            moveTo(RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        // Negative delays become 0, e.g. -50 gives 0, but the call is still posted, so the finish
        // runs on a later main-thread turn and then checks the state itself.
        postDelayed(this::finishRefresh, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            moveTo(RefreshState.LoadFinish);
            if (footer != null) {
                footer.onFinish(this, true);
                footer.getView().setVisibility(GONE);
            }
            moveTo(RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) {
            // The old view leaves first; the addView below triggers onViewAdded for the new one.
            removeView(this.header.getView());
        }
        this.header = header;
        if (header != null) {
            View view = header.getView();
            view.setVisibility(GONE);
            // Hidden until autoRefresh shows it; FrameLayout stacks children, so TOP places it
            // over the content's top edge.
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        if (footer != null) {
            View view = footer.getView();
            view.setVisibility(GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        // Turning it off during a refresh does not end it; it only blocks new pulls and
        // autoRefresh calls.
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        enableOverScrollBounce = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        enableFooterFollowWhenLoadFinished = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Decides instead of the content's own scroll position whether a pull may start a refresh. */
    public RefreshLayout setScrollBoundaryDecider(ScrollCheckListener decider) {
        // canRefresh receives the content view, which is null when only header and footer are
        // children.
        this.boundaryDecider = decider;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }
}
