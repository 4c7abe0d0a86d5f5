package com.velvatra.lux.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that clips its children to the outline of its background, so a rounded background
 * gives rounded content.
 */
public class LuxRoundFrameLayout extends FrameLayout {

    public LuxRoundFrameLayout(Context context) {
        this(context, null);
    }

    public LuxRoundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuxRoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipToOutline(true);
    }
}
