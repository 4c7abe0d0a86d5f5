/*
 * Caps a FrameLayout's height by rewriting the height measure spec before the normal frame
 * measurement runs.
 */
package com.velvatra.lux.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame layout that is never taller than its max height (no limit while that is zero or less).
 */
public class MaxHeightFrameLayout extends FrameLayout {
    private int maxHeight = -1;

    public MaxHeightFrameLayout(Context context) {
        super(context);
    }

    public MaxHeightFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // Re-measures so the new cap applies at once.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            // An UNSPECIFIED size is no bound, so the cap alone is used; otherwise the smaller
            // wins, so EXACTLY 800 with cap 500 gives 500.
            int limit = mode == MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(size, maxHeight);
            // AT_MOST lets the layout come out shorter than the limit, even when the parent asked
            // for an exact height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
