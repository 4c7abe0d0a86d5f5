/*
 * ViewPager2 adapter that shows one PreviewItemFragment for each AlbumItem in items. Stable ids
 * come from each item's hashCode, or -1 for null. containsItem checks the same ids, so that after
 * notifyDataSetChanged the base class can decide which saved fragments still match the list.
 * Callers change items through addItems or getItems and then call refresh or removeItem to redraw.
 * position records the last page created or switched to.
 */
package app.album4;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.luxalbum.model.AlbumItem;
import com.velvatra.android.luxalbum.ui.preview.PreviewItemFragment;

import java.util.ArrayList;
import java.util.List;

public class PreviewPagerAdapter extends FragmentStateAdapter {
    /**
     * Public and returned as-is by getItems, so outside edits show up only after refresh.
     */
    public ArrayList<AlbumItem> items;

    /**
     * Set to the last position passed to createFragment or onPageSwitched.
     */
    public int position;

    public PreviewPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);

        AppMethodBeat.i(13236);
        items = new ArrayList<>();
        AppMethodBeat.o(13236);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        AppMethodBeat.i(13238);

        this.position = position;

        // position must be in range, because items.get throws otherwise.
        AlbumItem item = items.get(position);
        PreviewItemFragment itemFragment = PreviewItemFragment.newInstance(item);
        AppMethodBeat.o(13238);
        return itemFragment;
    }

    @Override
    public int getItemCount() {

        AppMethodBeat.i(13239);

        int size = items.size();

        AppMethodBeat.o(13239);
        return size;
    }

    public void addItems(List<AlbumItem> newItems) {

        AppMethodBeat.i(13241);

        // Nothing is redrawn here; callers follow up with refresh. A null list makes addAll throw.
        items.addAll(newItems);

        AppMethodBeat.o(13241);
    }

    public List<AlbumItem> getItems() {

        return items;
    }

    public AlbumItem getItem(int position) {

        AppMethodBeat.i(13240);
        // Only the upper bound is checked, so a negative position still throws from items.get.
        if (position >= items.size()) {
            AppMethodBeat.o(13240);
            return null;
        }

        AlbumItem item = items.get(position);
        AppMethodBeat.o(13240);
        return item;
    }

    public void onPageSwitched(int position) {
        this.position = position;
    }

    @Override
    public boolean containsItem(long itemId) {

        AppMethodBeat.i(13243);
        // Every item in the list is checked against the id that getItemId gives it.
        for (AlbumItem item : items) {
            // Uses the same hashCode-to-long id as getItemId. Two items with equal hashCodes
            // therefore share an id, and the first match returns true.
            long id = item == null ? -1 : item.hashCode();
            if (id == itemId) {
                AppMethodBeat.o(13243);
                return true;
            }

        }

        // Reached only when no item matches; falls back to the base class check.
        boolean isContain = super.containsItem(itemId);

        AppMethodBeat.o(13243);
        return isContain;
    }

    @Override
    public long getItemId(int position) {

        AppMethodBeat.i(13242);
        // Same range precondition as createFragment.
        AlbumItem item = items.get(position);
        if (item == null) {
            AppMethodBeat.o(13242);
            return -1;
        }

        long result = item.hashCode();
        AppMethodBeat.o(13242);
        return result;
    }


    public int getCount() {
        return getItemCount();
    }

    public void refresh() {
        // Makes ViewPager2 query getItemId and containsItem again, so fragments for items no
        // longer present are discarded.
        notifyDataSetChanged();
    }

    /**
     * The caller has already taken the item out of getItems(); this only redraws the pages.
     */
    public void removeItem(int position) {
        notifyDataSetChanged();
    }
}
