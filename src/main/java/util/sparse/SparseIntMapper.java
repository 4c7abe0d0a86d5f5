package util.sparse;

import android.util.SparseIntArray;

import java.util.List;

/**
 * Maps list items to int values and looks up values by key.
 */
public abstract class SparseIntMapper<T> {

    public SparseIntArray valueMap;

    public SparseIntMapper(SparseIntArray valueMap) {
        this.valueMap = valueMap;
    }

    public SparseIntMapper() {

    }

    public abstract int mapValue(T item);

    public final int mapItem(List<T> items, int position) {
        T item = items.get(position);
        // A null item yields -255 without calling mapValue, so implementations never receive null.
        return item != null ? mapValue(item) : -255;
    }

    public final int valueAt(int key) {
        // Returns -404 for a missing key. The no-arg constructor leaves valueMap null, so it must
        // be assigned first.
        return valueMap.get(key, -404);
    }

}
