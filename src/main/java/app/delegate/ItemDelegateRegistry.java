package app.delegate;

import android.util.SparseArray;

import app.adapter.QuickViewHolder;
import app.tree.TypedItem;

/**
 * The item delegates of a list by item type; binds each item with the delegate of its type.
 */
public class ItemDelegateRegistry<T extends TypedItem> {
    private final SparseArray<ItemDelegate<T>> delegates = new SparseArray<>();

    public void register(int type, ItemDelegate<T> delegate) {
        delegates.put(type, delegate);
    }

    public ItemDelegate<T> getDelegate(int type) {
        return delegates.get(type);
    }

    /** Binds the item with its type's delegate; an item of an unregistered type stays unbound. */
    public void bind(QuickViewHolder holder, T item, int position) {
        if (item == null) {
            return;
        }
        ItemDelegate<T> delegate = delegates.get(item.getItemType());
        if (delegate != null) {
            delegate.bind(holder, item, position);
        }
    }
}
