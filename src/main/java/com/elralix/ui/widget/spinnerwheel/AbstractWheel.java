/*
 * FrameLayout that holds a single child: the view the adapter builds for currentItem, rebuilt
 * whenever the adapter is set or the item moves. setCurrentItem clamps the index to the item range
 * and notifies the changing listeners with the old and new index only when the index actually
 * differs. Subclasses turn touch input into setCurrentItem calls.
 */
package com.elralix.ui.widget.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel that shows the adapter's item at the current position and tells listeners when that
 * position changes. Subclasses move the position from touch.
 */
public abstract class AbstractWheel extends FrameLayout {
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private Adapter viewAdapter;
    private int currentItem;

    public AbstractWheel(Context context) {
        super(context);
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(Adapter adapter) {
        viewAdapter = adapter;
        // Keeps the index valid for the new adapter. For example, index 7 with 5 items becomes 4,
        // and with no items it becomes 0 because min(7, -1) is raised to 0.
        currentItem = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
        showCurrentItem();
    }

    public Adapter getViewAdapter() {
        return viewAdapter;
    }

    public int getItemsCount() {
        return viewAdapter != null ? viewAdapter.getCount() : 0;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to index, kept within the adapter's items; listeners hear of a real change only.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            // With no items the call is ignored and the index stays as it was.
            return;
        }
        int newItem = Math.max(0, Math.min(index, count - 1));
        if (newItem == currentItem) {
            showCurrentItem();
            return;
        }
        int oldItem = currentItem;
        currentItem = newItem;
        showCurrentItem();
        // The loop iterates over a copy, so a listener may add or remove listeners during its
        // callback.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldItem, newItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    private void showCurrentItem() {
        removeAllViews();
        if (getItemsCount() > 0) {
            // No view is recycled: convertView is null, so the adapter builds a fresh view on
            // every change.
            addView(viewAdapter.getView(currentItem, null, this));
        }
    }
}
