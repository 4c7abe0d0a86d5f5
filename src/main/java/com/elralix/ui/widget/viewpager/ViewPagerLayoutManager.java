/*
 * A LinearLayoutManager that makes a RecyclerView move one item at a time through a
 * PagerSnapHelper and reports page events to an OnViewPagerListener. Each scroll stores its delta
 * in pendingScrollDelta, and a child attached during that scroll reports a direction from the
 * delta's sign. Once scrolling goes idle, the snapped item's position goes to onPageSelected, and
 * a detach that leaves a single child reports a release.
 */
package com.elralix.ui.widget.viewpager;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.calmelor.trace.core.AppMethodBeat;

import pager.OnViewPagerListener;
import androidx.recyclerview.widget.PagerSnapHelper;

public class ViewPagerLayoutManager extends LinearLayoutManager {

    public PagerSnapHelper snapHelper;
    /**
     * Optional. Every callback checks it for null, so without a listener the view still snaps but
     * reports nothing.
     */
    public OnViewPagerListener listener;
    /**
     * Distance of the last scroll; its sign gives the scroll direction.
     */
    public int pendingScrollDelta;

    /**
     * This constructor never reverses the layout. Both constructors only create the snap helper;
     * it is bound later, in onAttachedToWindow.
     */
    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        AppMethodBeat.i(24931);
        initSnapHelper();
        AppMethodBeat.o(24931);
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        AppMethodBeat.i(24932);
        initSnapHelper();
        AppMethodBeat.o(24932);
    }

    /**
     * Registered on the RecyclerView in onAttachedToWindow. It reads pendingScrollDelta, listener
     * and this manager's child count.
     */
    public RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            AppMethodBeat.i(24873);
            // Zero counts as forward: a delta of 0, as before any scroll, passes true, while a
            // delta of -12 passes false.
            if (pendingScrollDelta >= 0) {
                if (listener != null) {
                    listener.onPageScrolled(true, getPosition(view));
                }
            } else {
                if (listener != null) {
                    listener.onPageScrolled(false, getPosition(view));
                }
            }
            AppMethodBeat.o(24873);
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            AppMethodBeat.i(24871);
            // onPageRelease fires only while getChildCount() returns 1.
            if (listener != null && getChildCount() == 1) {
                listener.onPageRelease();
            }
            AppMethodBeat.o(24871);
        }
    };

    /**
     * Being final, the calls from the constructors cannot reach a subclass override. Each call
     * replaces snapHelper with a new, unbound PagerSnapHelper.
     */
    public final void initSnapHelper() {
        AppMethodBeat.i(24933);
        snapHelper = new PagerSnapHelper();
        AppMethodBeat.o(24933);
    }

    /**
     * Holds the view given to onAttachedToWindow; null before the first attach.
     */
    public RecyclerView recyclerView;

    @Override
    public int scrollHorizontallyBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        AppMethodBeat.i(24942);
        // Stored before the superclass scrolls, because the scroll can lay out new children, and
        // childAttachListener reads the sign while that happens.
        pendingScrollDelta = delta;
        // The returned distance can be smaller than delta when the list reaches an end.
        int d = super.scrollHorizontallyBy(delta, recycler, state);
        AppMethodBeat.o(24942);
        return d;
    }

    @Override
    public int scrollVerticallyBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        AppMethodBeat.i(24941);
        // Same as the horizontal case; the one that matches the orientation is used.
        pendingScrollDelta = delta;
        int d = super.scrollVerticallyBy(delta, recycler, state);
        AppMethodBeat.o(24941);
        return d;
    }
    @Override
    public void onAttachedToWindow(RecyclerView view) {

        AppMethodBeat.i(24934);
        super.onAttachedToWindow(view);
        // onAttachedToWindow is where the PagerSnapHelper is bound to the view and childAttachListener is registered.
        // Without this call, no page events are reported.
        snapHelper.attachToRecyclerView(view);

        recyclerView = view;
        // Removing first keeps a single registration if the manager is attached to the same view
        // again, so events are not reported twice.
        view.removeOnChildAttachStateChangeListener(childAttachListener);
        view.addOnChildAttachStateChangeListener(childAttachListener);
        AppMethodBeat.o(24934);

    }




    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        AppMethodBeat.i(24935);
        super.onLayoutChildren(recycler, state);
        AppMethodBeat.o(24935);

    }

    @Override
    public void onScrollStateChanged(int state) {
        AppMethodBeat.i(24939);
        // Page selection is reported only once scrolling reaches SCROLL_STATE_IDLE. A null view
        // from findSnapView ends the call without reporting.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View viewIdle = snapHelper.findSnapView(this);
            if(viewIdle==null){
                AppMethodBeat.o(24939);
                return;
            }
            // For example, with 5 items and the snapped view at position 4, the last-page flag is
            // true; at position 3 it is false.
            int positionIdle = getPosition(viewIdle);
            // Nothing is reported while more than one child is laid out, such as two pages partly
            // on screen.
            if (listener != null && getChildCount() == 1) {
                // The second argument is true only when positionIdle equals getItemCount() - 1.
                listener.onPageSelected(positionIdle, positionIdle == getItemCount() - 1);
            }

        }
        AppMethodBeat.o(24939);
    }

    /**
     * Static accessor for the given manager's listener; a null argument throws
     * NullPointerException.
     */
    public static OnViewPagerListener getListener(ViewPagerLayoutManager viewPagerLayoutManager){
        return viewPagerLayoutManager.listener;
    }

    /**
     * Returns the delta of the last scroll; as with getListener, a null argument throws
     * NullPointerException.
     */
    public static int getPendingScrollDelta(ViewPagerLayoutManager viewPagerLayoutManager){
        return viewPagerLayoutManager.pendingScrollDelta;
    }


}
