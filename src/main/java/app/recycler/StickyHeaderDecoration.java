/*
 * Keeps a copy of the current section header pinned in a separate container above a RecyclerView
 * and updates it on each onDraw pass. onDraw maps the first visible item to its header position,
 * builds a holder only when the view type changes, rebinds when the position changes, and moves
 * the container so an approaching header pushes it up. A data observer rebinds the copy when its
 * row changes and hides it when that row is removed. The container is held weakly, so the work
 * stops once it is gone.
 */
package app.recycler;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * 吸顶分割线
 */
public class StickyHeaderDecoration<VH extends ItemAdapter.ItemViewHolder> extends RecyclerView.ItemDecoration {
    public StickyHeaderAdapter<VH> adapter;
    public VH currentHolder;
    /**
     * -1 (NO_POSITION) means nothing is bound, so the next onDraw binds.
     */
    public int stickyPosition = -1;
    public WeakReference<ViewGroup> containerRef;
    public int headerOffset = 0;

    public StickyHeaderDecoration(ViewGroup container, @NonNull StickyHeaderAdapter<VH> adapter) {
        this.adapter = adapter;
        this.containerRef = new WeakReference<>(container);
        this.adapter.registerDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                // Only a change covering the pinned position matters, and the copy is rebound at
                // once rather than on the next draw.
                if (stickyPosition >= positionStart && stickyPosition < positionStart + itemCount) {
                    if (currentHolder != null && containerRef.get() != null) {
                        bindHeader(containerRef.get(), currentHolder, stickyPosition);
                    }
                }
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                if (stickyPosition >= positionStart && stickyPosition < positionStart + itemCount) {
                    // Clearing the position makes the next onDraw bind afresh.
                    stickyPosition = -1;
                    setHeaderShown(false);
                }
            }
        });
    }

    /**
     * 吸顶
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        ViewGroup container = containerRef.get();
        if (container == null || parent.getChildCount() == 0) {
            return;
        }
        if (parent.getAdapter() == null) {
            return;
        }
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            setHeaderShown(false);
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) parent.getLayoutManager();
        int itemFirstVisPosition = lm.findFirstVisibleItemPosition();
        if (itemFirstVisPosition == RecyclerView.NO_POSITION) {
            setHeaderShown(false);
            return;
        }
        final int position = adapter.getHeaderPositionForItem(itemFirstVisPosition);
        if (position == RecyclerView.NO_POSITION) {
            setHeaderShown(false);
            return;
        }
        final int layoutResId = adapter.getItemViewType(position);
        if (layoutResId == RecyclerView.NO_POSITION) {
            setHeaderShown(false);
            return;
        }
        // One holder is reused across positions of the same view type; a new holder resets
        // stickyPosition so the check below binds it.
        if (currentHolder == null || currentHolder.getItemViewType() != layoutResId) {
            currentHolder = createHolder(parent, position, layoutResId);
            stickyPosition = RecyclerView.NO_POSITION;
        }
        if (stickyPosition != position) {
            stickyPosition = position;
            bindHeader(container, currentHolder, position);
        }
        setHeaderShown(true);

        // Probes the list at its horizontal middle, one pixel above the container's bottom, for
        // the row under the pinned copy's lower edge.
        final int dhY = container.getHeight() - 1;
        View nextHeaderView = parent.findChildViewUnder(parent.getWidth() / 2, dhY);
        if (nextHeaderView == null) {
            headerOffset = parent.getTop();
            ViewCompat.offsetTopAndBottom(container, headerOffset - container.getTop());
            return;
        }
        int nextPosition = parent.getChildAdapterPosition(nextHeaderView);
        if (adapter.isHeaderPosition(nextPosition) && nextPosition > 0) {
            // That row is a later header, so the copy sits just above it: with list top 100, the
            // header's top at 30 and a container 50 tall, y = 100 + 30 - 50 = 80, which is 20
            // pixels above the list top.
            int y = parent.getTop() + nextHeaderView.getTop() - container.getHeight();
            headerOffset = y;
            ViewCompat.offsetTopAndBottom(container, y - container.getTop());
        } else {
            // Any other row leaves the copy flush with the list top.
            ViewCompat.offsetTopAndBottom(container, parent.getTop() - container.getTop());
            headerOffset = parent.getTop();
        }
    }

    public final void bindHeader(ViewGroup container, VH holder, int position) {
        adapter.bindViewHolder(holder, position);
        // The holder's view replaces whatever the container showed.
        container.removeAllViews();
        container.addView(holder.itemView);
    }

    public final VH createHolder(RecyclerView parent, int position, int layoutResId) {
        VH holder = adapter.createViewHolder(parent, layoutResId);
        holder.isStickyHeader = true;
        return holder;
    }

    /**
     * Holds the offset from the last onDraw that positioned the container; hiding the header does
     * not reset it.
     */
    public int getHeaderOffset() {
        return headerOffset;
    }

    public final void setHeaderShown(boolean shown) {
        ViewGroup container = containerRef.get();
        if (container == null) {
            return;
        }
        container.setVisibility(shown ? View.VISIBLE : View.GONE);
        // The adapter is told on every call, even when visibility does not change.
        adapter.notifyHeaderShown(shown);
    }

    public interface StickyHeaderAdapter<VH extends ItemAdapter.ItemViewHolder> {
        int getItemViewType(int position);

        boolean isHeaderPosition(int position);

        int getHeaderPositionForItem(int position);

        void bindViewHolder(VH holder, int position);

        VH createViewHolder(ViewGroup parent, int layoutResId);

        void registerDataObserver(RecyclerView.AdapterDataObserver observer);

        void notifyHeaderShown(boolean shown);
    }
}
