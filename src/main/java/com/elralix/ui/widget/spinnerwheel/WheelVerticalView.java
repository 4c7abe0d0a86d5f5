/*
 * Vertical wheel that takes every touch from its children and turns vertical drags into whole 36dp
 * steps on the current item, with an upward drag moving to higher indexes.
 */
package com.elralix.ui.widget.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Vertical wheel: dragging up by one step shows the next item, dragging down the previous one.
 */
public class WheelVerticalView extends AbstractWheel {
    private static final int STEP_DP = 36;
    private float lastY;

    public WheelVerticalView(Context context) {
        super(context);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting every event sends each gesture to onTouchEvent, including gestures that
        // start on the shown item view.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops parents such as scroll views from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float step = STEP_DP * getResources().getDisplayMetrics().density;
                // The cast truncates toward zero. At density 2 a step is 72px, so a 150px upward
                // drag gives 2 steps, and the remaining 6px stay carried in lastY.
                int steps = (int) ((lastY - event.getY()) / step);
                if (steps != 0) {
                    lastY -= steps * step;
                    setCurrentItem(getCurrentItem() + steps);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
