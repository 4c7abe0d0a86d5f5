/*
 * Copies the given items into its own list and leaves it empty when null is passed; the header and
 * the divider and paging flags reach the full constructor but are not stored.
 */
package app.recycler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ItemList<H extends ItemList.ItemLike<H>, T extends ItemList.ItemLike<T>> {
    /**
     * A marker with no methods, used only as a type bound.
     */
    public interface ItemLike<T> {
    }

    public ArrayList<T> items = new ArrayList<>();

    public ItemList(@NonNull H header, @Nullable List<T> items) {
        this(header, items, false);
    }

    public ItemList(@NonNull H header, @Nullable List<T> items, boolean enableDivider) {
        this(header, items, enableDivider, false, false, false);
    }

    public ItemList(@NonNull H header, @Nullable List<T> items, boolean enableDivider, boolean enableMarginDivider, boolean hasMore, boolean loadMore) {
        if (items != null) {
            this.items.addAll(items);
        }
    }
}
