/*
 * Shows a flat list of typed items, some of them multi-level nodes, in a RecyclerView, with one
 * delegate per item type supplying both the layout and the binding. A type with no delegate falls
 * back to the shared default layout. Removing a row first removes the visible rows of its children
 * if it is expanded, then takes the item out of its parent node's child list, and only then
 * removes its own row.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import app.delegate.ItemDelegate;
import app.delegate.ItemDelegateRegistry;
import app.tree.MultiLevelItem;
import app.tree.TypedItem;
import com.velvatra.adapter.BaseQuickAdapter;

import java.util.List;

/**
 * 可展开列表
 */
@SuppressWarnings("unchecked")
public abstract class ExpandableItemAdapter<T extends TypedItem, K extends QuickViewHolder>
        extends BaseQuickAdapter<T, K> {

    /**
     * Maps each item type to its delegate; addExpandRule fills it, while getLayoutId and convert
     * read it.
     */
    public ItemDelegateRegistry<T> expandRules = new ItemDelegateRegistry<>();

    public ExpandableItemAdapter(List<T> data) {
        super(data);
    }

    @Override
    public K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    @Override
    public void remove(@IntRange(from = 0) int position) {
        // Null data and out-of-range positions are ignored, so a surplus call from the
        // child-removal loop does nothing.
        if (mData == null || position < 0 || position >= mData.size()) {
            return;
        }

        // 删除当前的type
        final TypedItem item = mData.get(position);
        if (item instanceof MultiLevelItem) {
            expandSubItems((MultiLevelItem) item, position);
        }
        removeSubItem((T) item);
        super.remove(position);
    }

    public void addExpandRule(int type, ItemDelegate<T> renderer) {
        expandRules.register(type, renderer);
    }

    @Override
    public void convert(@NonNull K holder, T item) {
        expandRules.bind(holder, item, holder.getAdapterPosition());
    }

    public final int getLayoutId(int type) {
        final ItemDelegate<T> renderer = expandRules.getDelegate(type);
        if (renderer == null) {
            return ItemLayouts.itemDefaultLayout;
        }

        return renderer.getLayoutResId();
    }

    @Override
    public boolean isExpandable(T parent) {
        return parent != null && parent instanceof MultiLevelItem;
    }

    /**
     * 循环删除已展开项的子项
     */
    public void expandSubItems(MultiLevelItem nodeAt, int position) {

        // 如果已展开, 需要删除子项
        // 这里的删除是循环删除 position + 1
        if (nodeAt.isExpanded()) {
            List items = nodeAt.getSubItems();
            if (items != null && items.size() != 0) {
                final int subNodes = items.size();
                for (int i = 0; i < subNodes; ++i) {
                    // Each call removes the row right after the parent, so the next child moves up
                    // into position + 1. A child that is itself expanded removes its own rows
                    // first through remove. Example: a parent at 2 with 3 children removes row 3
                    // three times.
                    remove(position + 1);
                }
            }
        }
    }

    @Override
    public int getDefItemViewType(int position) {
        TypedItem item = mData.get(position);
        if (item != null) {
            return item.getItemType();
        }
        // Null entries report type -255, which gets the default layout unless a delegate is
        // registered for that type.
        return -255;
    }

    /**
     * 从父项的子项列表中删除该项
     */
    public void removeSubItem(T item) {
        final int parentIdx = getParentPosition(item);
        if (parentIdx >= 0) {
            final MultiLevelItem parentType = (MultiLevelItem) mData.get(parentIdx);

            // The identity check stops a node from being removed from its own child list when the
            // parent lookup returns the item itself.
            if (parentType != item) {
                parentType.getSubItems().remove(item);
            }
        }
    }
}
