/*
 * A ViewPager whose swiping can be turned off through pagingEnabled. While the flag is false,
 * touch handling and interception both return false without reaching ViewPager, so the pager
 * neither takes nor steals drags. canScroll also reports any nested ViewPager other than itself as
 * not scrollable, so ViewPager's drag handling does not hand such drags to the child.
 */
package com.elralix.ui.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class NoScrollViewPager extends ViewPager {

    /**
     * Starts true in the two-argument constructor, which the one-argument constructor delegates
     * to. It is public, so it can be set directly as well as through setPagingEnabled.
     */
    public boolean pagingEnabled;


    public NoScrollViewPager(Context context) {
        this(context, null);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagingEnabled = true;
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        AppMethodBeat.i(24759);
        // For example, if v is a nested ViewPager that is not this pager, the left operand is
        // false and super.canScroll is never called. For this pager or any other view, the
        // superclass decides.
        boolean canScroll = !((v instanceof ViewPager) && (v != this)) && super.canScroll(v, checkV, dx, x, y);
        AppMethodBeat.o(24759);
        return canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        AppMethodBeat.i(24760);
        // With paging off, the superclass never sees the event, so no drag starts.
        if (this.pagingEnabled) {
            try {
                boolean onTouchEvent = super.onTouchEvent(ev);
                AppMethodBeat.o(24760);
                return onTouchEvent;
            } catch (IllegalArgumentException e) {
                // ignored; the event is reported as not handled
            }
        }
        AppMethodBeat.o(24760);
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        AppMethodBeat.i(24761);
        if (this.pagingEnabled) {
            try {
                boolean onInterceptTouchEvent = super.onInterceptTouchEvent(ev);
                AppMethodBeat.o(24761);
                return onInterceptTouchEvent;
            } catch (IllegalArgumentException e) {
                // ignored; the event is reported as not intercepted
            }
        }
        AppMethodBeat.o(24761);
        return false;
    }

    /**
     * Takes effect from the next touch event; once it is false, even a drag already under way gets
     * no further events in the superclass.
     */
    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
