/*
 * Keeps a container's child views in step with a list of items, reusing views through a pool.
 * Callers add items and call refresh, which grows or trims the views to the item count and binds
 * item i to view i. Views removed go into a pool of 12 unless tagged noRecycle true, and
 * obtainView draws from it before calling createView.
 */
package view.pager;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import core.ViewTags;
import androidx.core.util.Pools;

/**
 * 视图复用管理
 */
public abstract class ViewRecycler<T, V extends View> {

    public List<T> items = new ArrayList<T>();

    public List<V> views = new ArrayList<V>();

    public Pools.Pool<V> viewPool;

    public ViewGroup container;

    public ViewRecycler(final ViewGroup container) {
        this.container = container;
    }

    public ViewRecycler<T, V> addItem(final T item) {
        this.items.add(item);
        return this;
    }

    public void clearItems() {
        this.items.clear();
        // Removes every view after the items are cleared, with no rebind.
        recycleViews(views.size());
    }

    public void recycleViews(final int count) {
        int remainder = count;
        // Works from the end; a count above the view count stops at zero views, so 5 views with
        // count 2 lose indices 4 and 3.
        for (int index = views.size(); index > 0 && remainder > 0; --index, --remainder) {
            final V view = views.remove(index - 1);
            if (viewPool == null) {
                viewPool = new Pools.SimplePool<V>(12);
            }
            Object tag = view.getTag(ViewTags.noRecycle);
            boolean isFromRecycler = tag != null && (Boolean) tag;
            if (!isFromRecycler) {
                // SimplePool.release throws if the view is already pooled; the error is swallowed
                // and the view is still removed from the container.
                try {
                    viewPool.release(view);
                } catch (Exception e) {
                    // 放回复用池失败时忽略
                }
            }
            container.removeView(view);
        }
    }

    public T getItem(final int index) {
        if (items == null) {
            return null;
        } else if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public final V obtainView() {
        final V view = viewPool != null ? viewPool.acquire() : null;
        return view == null ? createView(container) : view;
    }

    public List<V> getViews() {
        return views;
    }

    public void refresh() {
        final int itemSize = items.size();
        final int viewSize = views.size();
        // With 3 items and 5 views the last 2 views are recycled; with 5 items and 3 views 2 are
        // appended, and then every item is rebound.
        if (viewSize > itemSize) {
            recycleViews(viewSize - itemSize);
        } else if (viewSize < itemSize) {
            final int toAppend = itemSize - viewSize;
            for (int i = 0; i < toAppend; ++i) {
                final V view = obtainView();
                container.addView(view);
                views.add(view);
            }
        }
        for (int i = 0; i < itemSize; ++i) {
            View view = views.get(i);
            bindView(items.get(i), (V) view, i);
        }
        container.invalidate();
        container.requestLayout();
    }

    public abstract V createView(final ViewGroup container);

    public abstract void bindView(T item, V view, int position);
}
