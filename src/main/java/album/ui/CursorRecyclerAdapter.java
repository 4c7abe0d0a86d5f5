package album.ui;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Recycler adapter over a Cursor: one row per item. The cursor is moved to the item's position
 * before a subclass is asked for its view type or binds it.
 */
public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Cursor cursor;

    public CursorRecyclerAdapter(Cursor cursor) {
        this.cursor = cursor;
    }

    public abstract void onBindViewHolder(VH holder, Cursor cursor);

    public abstract int getItemViewType(int position, Cursor cursor);

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        moveTo(position);
        onBindViewHolder(holder, cursor);
    }

    @Override
    public int getItemViewType(int position) {
        moveTo(position);
        return getItemViewType(position, cursor);
    }

    @Override
    public int getItemCount() {
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    /** Shows the rows of the given cursor; the earlier one is left to its owner. */
    public void swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return;
        }
        cursor = newCursor;
        notifyDataSetChanged();
    }

    /** Binds every row again, e.g. after the selection changed. */
    public void refresh() {
        notifyDataSetChanged();
    }

    private void moveTo(int position) {
        if (cursor == null || !cursor.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position);
        }
    }
}
