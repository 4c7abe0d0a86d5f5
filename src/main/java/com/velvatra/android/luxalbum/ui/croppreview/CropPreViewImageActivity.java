/*
 * Full-screen pager that previews the currently selected album items and is launched for a result
 * through start. It receives a selection bundle and the item to open first; BundleBuilder holds
 * the selection state, and its toBundle output is returned as "extra_result_bundle" on both exits.
 * Back returns "source_page" -1 and Complete returns 1, both with RESULT_OK. A page-change
 * callback tracks currentPosition, tells the adapter when the page actually switched and refreshes
 * the "n/total" indicator.
 */
package com.velvatra.android.luxalbum.ui.croppreview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.ui.base.BaseAppCompatActivity;
import com.velvatra.android.luxalbum.R2;
import com.velvatra.android.luxalbum.model.AlbumItem;
import com.velvatra.lux.widget.toolbar.LuxToolbar;
import com.velvatra.lux.widget.toolbar.ToolbarItem;
import com.velvatra.tracker.annotation.TrackerDataInstrumented;

import java.util.List;

import app.album4.PreviewPagerAdapter;

import res.AlbumIds;
import res.LayoutRes2;
import res.PreviewStrings;

import selection.BundleBuilder;

import app.tracker.AutoTrackerHelper;

public class CropPreViewImageActivity extends BaseAppCompatActivity {

    @BindView(R2.id.vp_image)
    public ViewPager2 viewPager;
    @BindView(R2.id.btn_complete)
    public TextView tvComplete;

    public PreviewPagerAdapter previewAdapter;
    public BundleBuilder selectionHelper;
    /**
     * -1 means no page has been selected yet, so the first selection is not treated as a switch.
     */
    public int currentPosition = -1;
    /**
     * A TextView inside the toolbar's custom centre view, assigned in initData before the first
     * updateIndicatorText call.
     */
    public TextView indicatorView;

    @Override
    public int getLayoutId() {
        return LayoutRes2.activity_preview_image;
    }

    @Override
    public boolean isStatusBarLight() {
        return false;
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    /**
     * The caller gets the result in onActivityResult under requestCode.
     */
    public static void start(Activity activity, Bundle defaultBundle, AlbumItem item, int requestCode) {
        AppMethodBeat.i(13059);
        Intent intent = new Intent(activity, CropPreViewImageActivity.class);
        intent.putExtra("extra_default_bundle", defaultBundle);
        intent.putExtra("extra_item", item);
        activity.startActivityForResult(intent, requestCode);
        AppMethodBeat.o(13059);
    }

    @Override
    public void initData() {
        AppMethodBeat.i(13060);
        LuxToolbar luxToolbar = findViewById(AlbumIds.luxtoolbar);
        // Font asset used for the toolbar's icon glyphs, such as the back icon.
        luxToolbar.setDefaultFontName("iconfont/yuer_iconfont.ttf");
        ToolbarItem backItem = new ToolbarItem(1, PreviewStrings.BACK_ICON);
        backItem.setClickListener(this::onBackClick);
        luxToolbar.addLeftItem(backItem);
        // The cast assumes the inflated layout's root view is a TextView.
        this.indicatorView = (TextView) luxToolbar.addCustomCenterView(LayoutRes2.layout_preview_toolbar);
        luxToolbar.setImmersive(true);
        luxToolbar.setImmersionType(1);

        selectionHelper = new BundleBuilder(this);
        // The same default bundle is read again below to fill the pager.
        selectionHelper.onCreate(getIntent().getBundleExtra("extra_default_bundle"));

        previewAdapter = new PreviewPagerAdapter(this);
        viewPager.setAdapter(previewAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                AppMethodBeat.i(13051);
                PreviewPagerAdapter adapter = (PreviewPagerAdapter) viewPager.getAdapter();
                // The adapter is told only when the page moves from a known position to a
                // different one. For example, 2 to 3 calls onPageSwitched, while -1 to 0 does not.
                if ((CropPreViewImageActivity.this.currentPosition != -1) && (CropPreViewImageActivity.this.currentPosition != position)) {
                    adapter.onPageSwitched(position);
                }
                CropPreViewImageActivity.this.currentPosition = position;
                CropPreViewImageActivity.this.updateIndicatorText();
                AppMethodBeat.o(13051);
            }
        });

        Bundle extra = getIntent().getBundleExtra("extra_default_bundle");
        if (extra != null) {
            // The pager shows only the selected items stored under "state_selection", not the
            // whole album.
            List<AlbumItem> items = extra.getParcelableArrayList("state_selection");
            if (items != null) {
                previewAdapter.addItems(items);
                previewAdapter.notifyDataSetChanged();
                AlbumItem item = getIntent().getParcelableExtra("extra_item");
                if (item != null) {
                    // The lookup relies on AlbumItem.equals. The pager jumps without animation,
                    // and currentPosition is set so the next page change counts as a switch.
                    int initialPosition = items.indexOf(item);
                    viewPager.setCurrentItem(initialPosition, false);
                    currentPosition = initialPosition;
                }
            }
        }
        // This runs even when no items were supplied, in which case the indicator reads "0/0".
        updateIndicatorText();

        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            @TrackerDataInstrumented
            public void onClick(View v) {
                AppMethodBeat.i(13053);
                // finish does not end this method, so the click tracking below still runs after
                // the result is set.
                confirmSelection();
                AutoTrackerHelper.trackViewOnClick(v);
                AppMethodBeat.o(13053);
            }
        });
        AppMethodBeat.o(13060);
    }

    private void onBackClick(View v) {
        AppMethodBeat.i(13064);
        onBackPressed();
        AppMethodBeat.o(13064);
    }

    /**
     * Both the toolbar back item and system back come here. They return RESULT_OK with the current
     * selection rather than cancelling, so the caller always receives the selection state.
     */
    @Override
    public void onBackPressed() {
        AppMethodBeat.i(13061);
        Intent result = new Intent();
        result.putExtra("extra_result_bundle", selectionHelper.toBundle());
        result.putExtra("source_page", -1);
        setResult(RESULT_OK, result);
        finish();
        AppMethodBeat.o(13061);
    }

    public final void confirmSelection() {
        AppMethodBeat.i(13062);
        Intent result = new Intent();
        result.putExtra("extra_result_bundle", selectionHelper.toBundle());
        result.putExtra("source_page", 1);
        setResult(RESULT_OK, result);
        finish();
        AppMethodBeat.o(13062);
    }

    public final void updateIndicatorText() {
        AppMethodBeat.i(13063);
        // The indicator is one-based; for example, 5 items with current index 2 shows "3/5".
        int total = ((PreviewPagerAdapter) viewPager.getAdapter()).getItemCount();
        if (total == 0) {
            indicatorView.setText("0/0");
        } else {
            indicatorView.setText((viewPager.getCurrentItem() + 1) + "/" + total);
        }
        AppMethodBeat.o(13063);
    }
}
