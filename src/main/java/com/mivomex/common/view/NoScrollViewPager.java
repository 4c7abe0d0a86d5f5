/*
 * ViewPager whose swipe paging can be switched off with setPagingEnabled and whose height wraps
 * its tallest child. When paging is disabled, both touch entry points report events as unhandled.
 * IllegalArgumentException from the base touch handling is swallowed and the event is treated as
 * unhandled. Nested ViewPagers do not claim horizontal drags from this pager.
 */
package com.mivomex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * This is a viewpager where you can turn off the swiping
 */
public class NoScrollViewPager extends ViewPager {

    public boolean pagingEnabled = true;

    public NoScrollViewPager(Context context) {
        this(context, null);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof ViewPager) {
            // For a nested ViewPager other than this one, this returns false, so the child pager
            // does not claim the drag and this pager can intercept it.
            return v == this && super.canScroll(v, checkV, dx, x, y);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // An IllegalArgumentException from super is swallowed and the method falls through to
        // return false.
        try {
            if (this.pagingEnabled) {
                return super.onInterceptTouchEvent(event);
            }
        } catch (IllegalArgumentException e) {
        }
        return false;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (this.pagingEnabled) {
                return super.onTouchEvent(event);
            }
        } catch (IllegalArgumentException e) {

        }
        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured with an unbounded height to get its natural height.
            child.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height) height = h;
        }


        // With no children, or only zero-height ones, the parent's height spec is used as given.
        if (height != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
