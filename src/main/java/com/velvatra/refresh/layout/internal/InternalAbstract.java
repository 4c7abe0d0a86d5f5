/*
 * Gives header and footer views a RelativeLayout base whose callbacks do nothing, so a subclass
 * overrides only those it needs.
 */
package com.velvatra.refresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.velvatra.refresh.layout.constant.RefreshState;

import refresh.RefreshLayout;

/**
 * Base view of refresh headers and footers: every callback does nothing by default.
 */
public abstract class InternalAbstract extends RelativeLayout {

    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * No separate view is built: the object is its own view, ready to add to a parent.
     */
    public View getView() {
        return this;
    }

    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    /**
     * Answers 0, and setNoMoreData false, until a subclass overrides them.
     */
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 0;
    }

    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }
}
