/*
 * A ViewPager that runs the superclass touch handling and interception inside a catch for any
 * Exception. A failure is printed and the event is reported as not handled or not intercepted,
 * instead of leaving the touch dispatch.
 */
package com.elralix.ui.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        AppMethodBeat.i(24830);
        try {
            boolean onTouchEvent = super.onTouchEvent(ev);
            AppMethodBeat.o(24830);
            return onTouchEvent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception; the matching AppMethodBeat.o still runs, so entry
        // and exit stay paired.
        AppMethodBeat.o(24830);
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        AppMethodBeat.i(24831);
        try {
            boolean onInterceptTouchEvent = super.onInterceptTouchEvent(ev);
            AppMethodBeat.o(24831);
            return onInterceptTouchEvent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same pairing as in onTouchEvent, on the failure path only.
        AppMethodBeat.o(24831);
        return false;
    }


}
