package app.delegate;

import androidx.annotation.LayoutRes;

import app.adapter.QuickViewHolder;

/**
 * Renders one item type of a list: its row layout and how an item is bound to the row.
 */
public interface ItemDelegate<T> {
    @LayoutRes
    int getLayoutResId();

    void bind(QuickViewHolder holder, T item, int position);
}
