package app.recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List adapter whose holders can also serve as the sticky header copy of a row.
 */
public abstract class ItemAdapter<VH extends ItemAdapter.ItemViewHolder> extends RecyclerView.Adapter<VH> {

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        /** True for the holder that StickyHeaderDecoration shows pinned above the list. */
        public boolean isStickyHeader;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
