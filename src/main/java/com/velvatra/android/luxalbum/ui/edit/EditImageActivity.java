/*
 * Lets the user page through a set of album items and remove them, then hands the remaining
 * selection back to the caller. initData builds the toolbar and seeds a BundleBuilder and a
 * PreviewPagerAdapter from the intent's "extra_default_bundle". It then opens the pager on
 * "extra_item". Page changes and deletions both end in updateCounter, which keeps the
 * "current/total" label in step with the pager. The system back press, the left toolbar item and
 * deleting the last remaining page all go through returnResult, which is the only place here that
 * sets a result and finishes.
 */
package com.velvatra.android.luxalbum.ui.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.ui.base.BaseAppCompatActivity;
import com.velvatra.android.luxalbum.model.AlbumItem;
import com.velvatra.lux.widget.toolbar.LuxToolbar;
import com.velvatra.lux.widget.toolbar.ToolbarItem;
import com.velvatra.tracker.annotation.TrackerDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.album4.PreviewPagerAdapter;
import app.tracker.AutoTrackerHelper;
import app.util4.CollectionUtils;
import app.util4.ResourceUtils;

import res.AlbumIds;
import res.LayoutRes2;
import res.PreviewStrings;

import selection.BundleBuilder;

public class EditImageActivity extends BaseAppCompatActivity {
    /**
     * Holds the items shown in the pager; deleteCurrentItem removes from it, and updateCounter
     * reads its count back through the pager.
     */
    public PreviewPagerAdapter imageAdapter;
    /**
     * Tracks the current selection; it is seeded from the caller's default bundle in initData and
     * read by returnResult to build both result extras.
     */
    public BundleBuilder selectionManager;
    public TextView counterText;

    @BindView(3572)
    public ViewPager2 viewPager;

    /**
     * Index of the last page reported by onPageSelected or set after the initial jump; it stays -1
     * until either happens.
     */
    public int selectedPosition = -1;

    @Override
    public void onBackPressed() {
        AppMethodBeat.i(13086);
        returnResult();
        AppMethodBeat.o(13086);
    }

    /**
     * Packs the selection both as a bundle and as a list, sets result code 121 and closes the
     * screen; selectionManager must already exist, so this relies on initData having run.
     */
    public final void returnResult() {
        AppMethodBeat.i(13087);
        Intent intent = new Intent();
        intent.putExtra("extra_result_bundle", selectionManager.buildResultBundle());
        intent.putExtra("extra_result_bundle_list", (ArrayList) selectionManager.getResultList());
        setResult(121, intent);
        finish();
        AppMethodBeat.o(13087);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.activity_edit_image;
    }

    @Override
    public void initData() {
        AppMethodBeat.i(13085);
        LuxToolbar toolbar = findViewById(AlbumIds.album_toolbar);
        toolbar.setDefaultFontName("iconfont/yuer_iconfont.ttf");

        ToolbarItem item1 = new ToolbarItem(1, PreviewStrings.back_icon);
        // The back-looking left item confirms rather than cancels: it returns the current
        // selection exactly as the system back press does.
        item1.setClickListener(this::onConfirmClick);
        toolbar.addLeftItem(item1);

        ToolbarItem item2 = new ToolbarItem(0, "删除");
        item2.setClickListener(new View.OnClickListener() {
            @Override
            @TrackerDataInstrumented
            public void onClick(View view) {
                AppMethodBeat.i(13075);
                EditImageActivity.performDelete(EditImageActivity.this);
                AutoTrackerHelper.trackViewOnClick(view);
                AppMethodBeat.o(13075);
            }
        });
        toolbar.addRightItem(item2);

        // The custom center view is used directly as the TextView that updateCounter writes to, so
        // the counter layout's root must be a TextView.
        View view = toolbar.addCustomCenterView(LayoutRes2.toolbar_counter);
        counterText = (TextView) view;

        toolbar.setImmersive(true);
        toolbar.setImmersionType(1);

        // view pager
        selectionManager = new BundleBuilder(this);
        // The same bundle is read again below for the pager items; here it only gives the manager
        // its starting selection.
        selectionManager.setDefaultBundle(getIntent().getBundleExtra("extra_default_bundle"));
        imageAdapter = new PreviewPagerAdapter(this);
        viewPager.setAdapter(imageAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                AppMethodBeat.i(13079);
                PreviewPagerAdapter imagePagerAdapter = (PreviewPagerAdapter) viewPager.getAdapter();
                if (selectedPosition != -1 && selectedPosition != position) {
                    AlbumItem item = imagePagerAdapter.getItem(position);
                }
                // The position is stored before the counter refresh so both reflect the page just
                // selected.
                selectedPosition = position;
                refreshCounter(EditImageActivity.this);
                AppMethodBeat.o(13079);
            }
        });
        Bundle bundle = getIntent().getBundleExtra("extra_default_bundle");
        if (bundle != null) {
            ArrayList<AlbumItem> selectList = bundle.getParcelableArrayList("state_selection");
            if (selectList != null) {
                imageAdapter.addItems(selectList);
                imageAdapter.refresh();
                // Opens on the item passed as "extra_item", located by equality in the loaded
                // list, without a scroll animation, and records that index as the selected
                // position.
                AlbumItem item = getIntent().getParcelableExtra("extra_item");
                if (item != null) {
                    int idx = selectList.indexOf(item);
                    viewPager.setCurrentItem(idx, false);
                    selectedPosition = idx;
                }
            }
        }
        // Sets the label for the starting page; with 4 items and the pager on index 0 it reads
        // "1/4".
        updateCounter();
        AppMethodBeat.o(13085);
    }

    private void onConfirmClick(View view) {
        AppMethodBeat.i(13090);
        returnResult();
        AppMethodBeat.o(13090);
    }

    /**
     * Static entry used by the delete item's click listener; it forwards to deleteCurrentItem on
     * the given activity.
     */
    public static void performDelete(EditImageActivity activity) {
        AppMethodBeat.i(13091);
        activity.deleteCurrentItem();
        AppMethodBeat.o(13091);
    }

    /**
     * With a single page left, it clears the selection and returns the result at once rather than
     * leaving an empty pager behind.
     */
    public final void deleteCurrentItem() {
        AppMethodBeat.i(13088);
        if (imageAdapter.getCount() == 1) {
            selectionManager.clearSelection();
            returnResult();
            AppMethodBeat.o(13088);
            return;
        }
        AlbumItem current = imageAdapter.getItem(this.viewPager.getCurrentItem());
        if (current == null) {
            AppMethodBeat.o(13088);
            return;
        }
        // Only items the selection manager reports as selected are removed; for any other item the
        // tap changes nothing.
        if (selectionManager.isSelected(current)) {
            selectionManager.removeSelected(current);
            List<AlbumItem> items = imageAdapter.getItems();
            if (CollectionUtils.isEmpty(items)) {
                // 异常
            } else {
                int index = items.indexOf(current);
                if (index >= 0) {
                    items.remove(index);
                }
                imageAdapter.removeItem(index);
                updateCounter();
            }
        }
        AppMethodBeat.o(13088);
    }

    /**
     * Shows the 1-based current page over the total, so index 2 of 5 items gives "3/5"; an empty
     * adapter gets the formatted counter string filled with zeros instead.
     */
    public final void updateCounter() {
        AppMethodBeat.i(13089);
        PreviewPagerAdapter imagePagerAdapter = (PreviewPagerAdapter) viewPager.getAdapter();
        int count = imagePagerAdapter.getCount();
        if (count == 0) {
            counterText.setText(
                    ResourceUtils.getFormattedString(PreviewStrings.counter_format,
                            0, 0));
            AppMethodBeat.o(13089);
            return;
        }
        int pos = viewPager.getCurrentItem() + 1;
        counterText.setText(pos + "/" + count);
        AppMethodBeat.o(13089);
    }

    /**
     * Static entry used by the page-change callback; it forwards to updateCounter on the given
     * activity.
     */
    public static void refreshCounter(EditImageActivity activity) {
        AppMethodBeat.i(13092);
        activity.updateCounter();
        AppMethodBeat.o(13092);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    public boolean isStatusBarLight() {
        return false;
    }
}
