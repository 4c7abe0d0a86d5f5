/*
 * RecyclerView adapter whose positions are one optional header row, then the data items, then one
 * optional footer row. Header and footer views are stacked in vertical LinearLayouts that fill
 * those rows. Every data change is notified with the header offset added, and click and span
 * callbacks subtract it again, so listeners and convert receive data indexes. Holders are built by
 * reflection from the subclass's holder type argument, falling back to QuickViewHolder.
 * Multi-level items expand and collapse by splicing their sub-items into the data list directly
 * below them.
 */
package com.velvatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.adapter.QuickViewHolder;
import app.tree.MultiLevelItem;
import app.ui.recycler.BaseViewHolder;

/**
 * Recycler adapter over a list of items with one item layout: subclasses bind an item in
 * {@link #convert}. The holder class is the adapter's second type argument (it needs a View
 * constructor), {@link QuickViewHolder} when none is given. Item and item-child clicks go to the
 * listeners set here. Header and footer views stand in one row each, before and after the items.
 */
public abstract class BaseQuickAdapter<T, K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildLongClickListener {
        boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    /**
     * Set from the parent in onCreateViewHolder, so it is null until the first holder is created.
     */
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    /**
     * Never null, because the constructors and setNewData replace null with an empty list. The
     * caller's list is used as it is, not copied, so changing it from outside needs a notify.
     */
    protected List<T> mData;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemChildLongClickListener onItemChildLongClickListener;
    private SpanSizeLookup spanSizeLookup;
    /**
     * View types for the header and footer rows. Values returned by getDefItemViewType that equal
     * these would be handled as header or footer rows.
     */
    private static final int HEADER_VIEW = 0x00000111;
    private static final int FOOTER_VIEW = 0x00000333;
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    @NonNull
    public List<T> getData() {
        return mData;
    }

    @Nullable
    public T getItem(int position) {
        // Out-of-range data indexes, negative ones included, give null instead of throwing.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(@NonNull T data) {
        mData.add(data);
        // For example, with a header and 3 items already present, the new item has data index 3
        // and adapter position 4.
        notifyItemInserted(mData.size() - 1 + getHeaderLayoutCount());
    }

    public void addData(int position, @NonNull Collection<? extends T> newData) {
        mData.addAll(position, newData);
        notifyItemRangeInserted(position + getHeaderLayoutCount(), newData.size());
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        mData.addAll(newData);
        // The start is the first new item's adapter position: with a header, 5 items and 2 added,
        // the size is 7, so 7 - 2 + 1 = 6.
        notifyItemRangeInserted(mData.size() - newData.size() + getHeaderLayoutCount(), newData.size());
    }

    public void setData(int index, @NonNull T data) {
        mData.set(index, data);
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    public void remove(int position) {
        mData.remove(position);
        int internalPosition = position + getHeaderLayoutCount();
        notifyItemRemoved(internalPosition);
        notifyItemRangeChanged(internalPosition, mData.size() - internalPosition);
    }

    /** Whether the item can expand into sub-items; none can unless a subclass says so. */
    public boolean isExpandable(T item) {
        return false;
    }

    /**
     * Position of the item's parent: the nearest earlier multi-level item whose sub-items hold it,
     * the item's own position when it is a top-level multi-level item, or -1.
     */
    public int getParentPosition(@NonNull T item) {
        // indexOf compares with equals, so the first equal item in the list is the one looked up.
        int position = mData.indexOf(item);
        if (position < 0) {
            return -1;
        }
        for (int i = position - 1; i >= 0; i--) {
            T candidate = mData.get(i);
            if (candidate instanceof MultiLevelItem) {
                List<?> subItems = ((MultiLevelItem<?>) candidate).getSubItems();
                if (subItems != null && subItems.contains(item)) {
                    return i;
                }
            }
        }
        // This, like the index returned from the search, is a data index and not an adapter
        // position.
        return item instanceof MultiLevelItem ? position : -1;
    }

    /**
     * Opens the multi-level item at the adapter position: its sub-items are put in the list right
     * below it. Returns how many rows were added (0 when the item is no multi-level item or is
     * open already).
     */
    @SuppressWarnings("unchecked")
    public int expand(int position) {
        // Callers pass adapter positions, so the header row is subtracted to reach the data index;
        // out-of-range positions, the header row included, return 0.
        int index = position - getHeaderLayoutCount();
        T item = index >= 0 && index < mData.size() ? mData.get(index) : null;
        if (!(item instanceof MultiLevelItem) || ((MultiLevelItem<?>) item).isExpanded()) {
            return 0;
        }
        MultiLevelItem<?> node = (MultiLevelItem<?>) item;
        node.setExpanded(true);
        // The cast is unchecked: the sub-items go into mData, so they have to be of the adapter's
        // item type.
        List<T> subItems = (List<T>) node.getSubItems();
        int count = subItems == null ? 0 : subItems.size();
        if (count > 0) {
            // For example, an item at data index 2 with 3 sub-items puts them at indexes 3 to 5;
            // with a header the position is 3, so they are announced at adapter positions 4 to 6.
            mData.addAll(index + 1, subItems);
            notifyItemRangeInserted(position + 1, count);
        }
        // Rebinds the item's own row, whose expanded flag has just changed.
        notifyItemChanged(position);
        return count;
    }

    /**
     * Closes the multi-level item at the adapter position: the rows of its sub-items go from the
     * list. Returns how many rows were removed.
     */
    public int collapse(int position) {
        int index = position - getHeaderLayoutCount();
        T item = index >= 0 && index < mData.size() ? mData.get(index) : null;
        if (!(item instanceof MultiLevelItem) || !((MultiLevelItem<?>) item).isExpanded()) {
            return 0;
        }
        MultiLevelItem<?> node = (MultiLevelItem<?>) item;
        node.setExpanded(false);
        List<?> subItems = node.getSubItems();
        int count = 0;
        // Removes only the run of rows directly below the item that its sub-item list contains,
        // compared by equals, and stops at the first row that is not in that list.
        while (subItems != null && index + 1 < mData.size() && subItems.contains(mData.get(index + 1))) {
            mData.remove(index + 1);
            count++;
        }
        if (count > 0) {
            notifyItemRangeRemoved(position + 1, count);
        }
        notifyItemChanged(position);
        return count;
    }

    /** 1 while header views are added (they share the first row), else 0. */
    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void addHeaderView(View header) {
        mHeaderLayout = addTo(mHeaderLayout, header);
        // Only the first header view creates the row; later views join the same LinearLayout,
        // which resizes without a notify.
        if (mHeaderLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
    }

    public void addFooterView(View footer) {
        mFooterLayout = addTo(mFooterLayout, footer);
        // Once the first footer view is added, getItemCount already counts the footer row, so
        // getItemCount() - 1 is its position.
        if (mFooterLayout.getChildCount() == 1) {
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void removeFooterView(View footer) {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        // Taken before the view is removed, while the footer row is still counted; if the removal
        // empties the layout, the row at this position is reported removed.
        int position = getItemCount() - 1;
        mFooterLayout.removeView(footer);
        if (mFooterLayout.getChildCount() == 0) {
            notifyItemRemoved(position);
        }
    }

    /**
     * The layout is created from the first view's context, with RecyclerView layout params so that
     * it fills the row's width.
     */
    private static LinearLayout addTo(LinearLayout layout, View view) {
        if (layout == null) {
            layout = new LinearLayout(view.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        layout.addView(view);
        return layout;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderLayoutCount()) {
            return HEADER_VIEW;
        }
        int index = position - getHeaderLayoutCount();
        // Positions past the end of the data belong to the footer row.
        return index < mData.size() ? getDefItemViewType(index) : FOOTER_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        // Header and footer rows reuse their single LinearLayout, so it is detached from any
        // earlier parent first, since a view can have only one parent.
        if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW) {
            LinearLayout layout = viewType == HEADER_VIEW ? mHeaderLayout : mFooterLayout;
            if (layout.getParent() instanceof ViewGroup) {
                ((ViewGroup) layout.getParent()).removeView(layout);
            }
            return createBaseViewHolder(layout);
        }
        K holder = onCreateDefViewHolder(parent, viewType);
        // Item holders receive a reference to this adapter through whichever holder base class
        // they extend.
        if (holder instanceof QuickViewHolder) {
            ((QuickViewHolder) holder).setAdapter(this);
        } else if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).bindAdapter(this);
        }
        // Click listeners are attached when a holder is created, so a listener set after holders
        // exist reaches only holders created later.
        bindViewClickListener(holder);
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // By default every data row inflates mLayoutResId, whatever its viewType.
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        return createBaseViewHolder(getItemView(layoutResId, parent));
    }

    protected View getItemView(@LayoutRes int layoutResId, ViewGroup parent) {
        // With attachToRoot false, RecyclerView adds the view itself, and the parent only supplies
        // the layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> holderClass = holderClass(getClass());
        if (holderClass != null) {
            try {
                // A non-static inner holder class takes the enclosing instance as a hidden first
                // constructor argument, and this adapter is passed when it is an instance of that
                // outer class.
                if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())
                        && holderClass.getEnclosingClass().isInstance(this)) {
                    Constructor<?> constructor = holderClass.getDeclaredConstructor(holderClass.getEnclosingClass(), View.class);
                    constructor.setAccessible(true);
                    return (K) constructor.newInstance(this, view);
                }
                Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(view);
            } catch (ReflectiveOperationException e) {
                // A reflection failure is fatal unless the declared holder type is QuickViewHolder
                // or one of its supertypes, since only then can a QuickViewHolder be returned as
                // K.
                if (!holderClass.isAssignableFrom(QuickViewHolder.class)) {
                    throw new IllegalStateException("Cannot create holder " + holderClass.getName(), e);
                }
                // falls back to the quick holder
            }
        }
        // Also reached when no holder class argument is found, for example when a subclass still
        // declares K as a type variable.
        return (K) new QuickViewHolder(view);
    }

    /** The holder type argument given by the nearest generic superclass, if it is a class. */
    private static Class<?> holderClass(Class<?> type) {
        // Walks up from the runtime class, checking the arguments of each generic superclass, and
        // stops before reaching BaseQuickAdapter itself.
        while (type != null && type != BaseQuickAdapter.class) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                    // Parameterized and type-variable arguments are not Class instances and are
                    // skipped; the first ViewHolder class among the arguments wins.
                    if (argument instanceof Class
                            && RecyclerView.ViewHolder.class.isAssignableFrom((Class<?>) argument)) {
                        return (Class<?>) argument;
                    }
                }
            }
            type = type.getSuperclass();
        }
        return null;
    }

    private void bindViewClickListener(final K holder) {
        View view = holder.itemView;
        if (onItemClickListener != null) {
            view.setOnClickListener(v -> {
                // Clicks that arrive at NO_POSITION, for example on a row that is being removed,
                // are dropped.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                    // Subtracting the header row from the adapter position gives listeners the
                    // data index.
                    onItemClickListener.onItemClick(this, v, position - getHeaderLayoutCount());
                }
            });
        }
        if (onItemLongClickListener != null) {
            view.setOnLongClickListener(v -> {
                int position = holder.getAdapterPosition();
                return position != RecyclerView.NO_POSITION && onItemLongClickListener != null
                        && onItemLongClickListener.onItemLongClick(this, v, position - getHeaderLayoutCount());
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int type = holder.getItemViewType();
        if (type == HEADER_VIEW || type == FOOTER_VIEW) {
            return;
        }
        // convert receives the item at the data index, or null when getItem finds that index out
        // of range.
        convert(holder, getItem(position - getHeaderLayoutCount()));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The grid lookup is installed only when the layout manager is already a grid and a lookup
        // is already set at attach time; setting either later takes effect only after the adapter
        // is attached again.
        if (manager instanceof GridLayoutManager && spanSizeLookup != null) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == HEADER_VIEW || type == FOOTER_VIEW) {
                        // Header and footer rows span the full grid width.
                        return gridManager.getSpanCount();
                    }
                    // The caller's lookup sees data indexes; for example, adapter position 5 with
                    // a header becomes index 4.
                    return spanSizeLookup.getSpanSize(gridManager, position - getHeaderLayoutCount());
                }
            });
        }
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(@Nullable OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public void setOnItemChildLongClickListener(@Nullable OnItemChildLongClickListener listener) {
        this.onItemChildLongClickListener = listener;
    }

    public void setSpanSizeLookup(@Nullable SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    @Nullable
    public final OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    @Nullable
    public final OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    @Nullable
    public final OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    @Nullable
    public final OnItemChildLongClickListener getOnItemChildLongClickListener() {
        return onItemChildLongClickListener;
    }
}
