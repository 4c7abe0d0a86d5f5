package com.velvatra.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import listener.OnRefreshListener;
import refresh.RefreshLayout;
import refresh.ScrollCheckListener;

/**
 * Pull-to-refresh container: dragging the content down past a threshold, while the content is at
 * its top, starts a refresh and calls the listener until finishRefresh.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private OnRefreshListener refreshListener;
    private ScrollCheckListener scrollBoundaryDecider;
    private final int touchSlop;
    private float downY;
    private float pull;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setScrollBoundaryDecider(ScrollCheckListener decider) {
        scrollBoundaryDecider = decider;
        return this;
    }

    /** Starts a refresh as if the user had pulled; false when disabled or already refreshing. */
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing) return false;
        refreshing = true;
        if (refreshListener != null) refreshListener.onRefresh(this);
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        moveContent(0);
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(this::finishRefresh, Math.max(0, delayed));
        return this;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean contentAtTop() {
        View content = content();
        if (scrollBoundaryDecider != null) return scrollBoundaryDecider.canRefresh(content);
        return content == null || !content.canScrollVertically(-1);
    }

    private void moveContent(float offset) {
        pull = offset;
        View content = content();
        if (content != null) content.setTranslationY(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableRefresh || refreshing) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return ev.getY() - downY > touchSlop && contentAtTop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enableRefresh || refreshing) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveContent(Math.max(0, (ev.getY() - downY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
                if (pull > getResources().getDisplayMetrics().density * 60) {
                    autoRefresh();
                    return true;
                }
                moveContent(0);
                return true;
            case MotionEvent.ACTION_CANCEL:
                moveContent(0);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
