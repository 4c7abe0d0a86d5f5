/*
 * Keeps the album picks as an ordered list plus a collection type, and moves both in and out of a
 * Bundle under two keys. Each setter replaces the list with a fresh copy, and each list getter
 * returns a copy, so callers never hold the internal list. build, getDataBundle, buildResultBundle
 * and toBundle all yield the same bundle. The picker and edit screens call their own names, which
 * forward to these few operations.
 */
package selection;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.velvatra.android.luxalbum.model.AlbumItem;
import com.velvatra.android.luxalbum.utils.IncapableCause;

import java.util.ArrayList;
import java.util.List;

import app.album2.SelectConfig;

/**
 * The items picked in the album, in pick order, and the bundle that carries them between the album
 * screens. At most SelectConfig.minSelectable items can be picked.
 */
public class BundleBuilder {
    /**
     * onSaveInstanceState writes both keys and setStateBundle reads both, so they must stay in
     * step.
     */
    public static final String STATE_SELECTION = "state_selection";
    public static final String STATE_COLLECTION_TYPE = "state_collection_type";

    private final Context context;
    private ArrayList<AlbumItem> items = new ArrayList<>();
    /**
     * Stays 0 unless a bundle, overwrite or restoreSelectedItems sets it; putSelection,
     * setSelectedItems and clearSelection leave it as is.
     */
    private int collectionType;

    public BundleBuilder(Context context) {
        this.context = context;
    }

    /**
     * Restores the picks from a bundle made by getDataBundle; a null bundle starts empty.
     */
    public void onCreate(@Nullable Bundle bundle) {
        setStateBundle(bundle);
    }

    public void setStateBundle(@Nullable Bundle bundle) {
        // Both fields are reset first, so a null bundle or one missing a key gives an empty list
        // and type 0 rather than keeping earlier picks.
        items = new ArrayList<>();
        collectionType = 0;
        if (bundle != null) {
            ArrayList<AlbumItem> saved = bundle.getParcelableArrayList(STATE_SELECTION);
            if (saved != null) {
                items.addAll(saved);
            }
            collectionType = bundle.getInt(STATE_COLLECTION_TYPE, 0);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // A copy goes into the bundle, so later add or remove calls here don't reach the saved
        // list.
        outState.putParcelableArrayList(STATE_SELECTION, new ArrayList<>(items));
        outState.putInt(STATE_COLLECTION_TYPE, collectionType);
    }

    public void putSelection(List<AlbumItem> selection) {
        items = new ArrayList<>(selection);
    }

    public Bundle build() {
        return getDataBundle();
    }

    public Bundle getDataBundle() {
        Bundle bundle = new Bundle();
        onSaveInstanceState(bundle);
        return bundle;
    }

    public Bundle buildResultBundle() {
        return getDataBundle();
    }

    public boolean add(AlbumItem item) {
        // Duplicates are refused with false, so each item appears once and its index stays its
        // pick order. Equality is AlbumItem's equals.
        if (items.contains(item)) {
            return false;
        }
        return items.add(item);
    }

    public boolean remove(AlbumItem item) {
        // Later picks shift down: with A, B, C picked, removing A makes B number 1 and C number 2.
        return items.remove(item);
    }

    public void overwrite(ArrayList<AlbumItem> selection, int collectionType) {
        items = new ArrayList<>(selection);
        this.collectionType = collectionType;
    }

    public void restoreSelectedItems(List<AlbumItem> selection, int collectionType) {
        overwrite(new ArrayList<>(selection), collectionType);
    }

    public void setSelectedItems(List<AlbumItem> selection) {
        items = new ArrayList<>(selection);
    }

    public List<AlbumItem> asList() {
        return new ArrayList<>(items);
    }

    public List<String> asPathList() {
        ArrayList<String> paths = new ArrayList<>();
        for (AlbumItem item : items) {
            paths.add(item.path);
        }
        return paths;
    }

    public boolean isSelected(AlbumItem item) {
        return items.contains(item);
    }

    /**
     * The picked item equal to this one, or null.
     */
    public AlbumItem findSelected(AlbumItem item) {
        int index = items.indexOf(item);
        // Returns the stored instance, which may be a different object equal to the argument.
        return index < 0 ? null : items.get(index);
    }

    public int count() {
        return items.size();
    }

    public boolean maxSelectableReached() {
        // With a limit of 9, this turns true once 9 items are picked.
        return items.size() >= SelectConfig.getInstance().minSelectable;
    }

    /**
     * 1-based pick order of the item, or Integer.MIN_VALUE when it isn't picked.
     */
    public int checkedNumOf(AlbumItem item) {
        int index = items.indexOf(item);
        // With A then B picked, B's index is 1, so this returns 2.
        return index < 0 ? Integer.MIN_VALUE : index + 1;
    }

    /**
     * Why the item can't be picked now, or null when it can.
     */
    public IncapableCause checkIncapable(AlbumItem item) {
        // A picked item always passes, so it can still be unpicked at the limit. The cause's
        // message includes the limit.
        if (maxSelectableReached() && !isSelected(item)) {
            return new IncapableCause("最多只能选择" + SelectConfig.getInstance().minSelectable + "项");
        }
        return null;
    }

    // The picker activity's names for the same picks.

    public List<AlbumItem> getSelectedItems() {
        return asList();
    }

    public List<AlbumItem> getSelectedAlbumItems() {
        return asList();
    }

    public int getSelectedCount() {
        return count();
    }

    public void setItems(List<AlbumItem> selection, int collectionType) {
        restoreSelectedItems(selection, collectionType);
    }

    public Bundle toBundle() {
        return getDataBundle();
    }

    // The edit screen's names for the same picks.

    public void setDefaultBundle(@Nullable Bundle bundle) {
        setStateBundle(bundle);
    }

    public List<AlbumItem> getResultList() {
        return asList();
    }

    public void removeSelected(AlbumItem item) {
        remove(item);
    }

    public void clearSelection() {
        // collectionType is left unchanged.
        items = new ArrayList<>();
    }
}
