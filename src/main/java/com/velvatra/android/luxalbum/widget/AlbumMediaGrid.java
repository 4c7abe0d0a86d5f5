/*
 * Shows one album item as a square grid cell: a thumbnail, a check view that shows either an icon
 * or a selection number, a duration label for videos, GIF marks and an optional dimming mask.
 * Callers must call setOptions before bindItem, because binding reads the size, placeholder and
 * countable mode from the options. bindItem loads the thumbnail, sets the type-specific views, and
 * then decides the check view's final visibility. Clicks on the thumbnail or check view are
 * throttled, checked against the item's file, and passed to the listener along with the options'
 * ViewHolder. The setters let an adapter update the check state, mask and enabled look from
 * outside.
 */
package com.velvatra.android.luxalbum.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.ui.widget.yppmageview.YppImageView;
import com.velvatra.android.luxalbum.model.AlbumItem;
import com.velvatra.tracker.annotation.TrackerDataInstrumented;

import app.image.ClickThrottle;
import common.FileUtils;

import app.album2.SelectConfig;

import res.AlbumIds;
import res.LayoutRes;

import app.toast.ToastUtils2;

import app.tracker.AutoTrackerHelper;

public class AlbumMediaGrid extends SquareFrameLayout implements View.OnClickListener {
    public YppImageView imageView;
    public CheckView checkView;
    public View maskView;
    public TextView durationText;
    public View gifIcon;
    public TextView gifLabel;
    /**
     * When null, clicks are still throttled and tracked but nothing is forwarded.
     */
    public OnMediaGridClickListener listener;

    /**
     * The item last passed to bindItem; onClick and updateTypeViews read it and throw
     * NullPointerException if nothing has been bound.
     */
    public AlbumItem media;
    public GridOptions options;

    public AlbumMediaGrid(Context context) {
        super(context);
        AppMethodBeat.i(15157);
        initView(context);
        AppMethodBeat.o(15157);
    }

    public AlbumMediaGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(15158);
        initView(context);
        AppMethodBeat.o(15158);
    }

    public final void initView(Context context) {
        AppMethodBeat.i(15159);
        // Inflated with this view as root and attached, so the findViewById calls below search the
        // inflated children.
        LayoutInflater.from(context).inflate(LayoutRes.luxalbum_layout_album_grid, this, true);
        imageView = (YppImageView) findViewById(AlbumIds.iv_preview);
        checkView = (CheckView) findViewById(AlbumIds.checkView);
        maskView = findViewById(AlbumIds.mask);
        durationText = (TextView) findViewById(AlbumIds.duration);
        gifIcon = findViewById(AlbumIds.gif_icon);
        gifLabel = (TextView) findViewById(AlbumIds.gif_label);
        // Both views share this listener; onClick tells them apart by identity.
        imageView.setOnClickListener(this);
        checkView.setOnClickListener(this);
        // Colors are read from the SelectConfig singleton once, at construction; a recycled cell
        // keeps them.
        checkView.setCheckIconColor(SelectConfig.getInstance().toolbarColor);
        checkView.setCheckNumColor(SelectConfig.getInstance().bottomBarColor);
        AppMethodBeat.o(15159);
    }

    public final void applyCountable() {
        AppMethodBeat.i(15162);
        // Must run before the check view gets setChecked or setCheckedNum, since CheckView picks
        // its display mode from this flag.
        checkView.setCountable(options.countable);
        AppMethodBeat.o(15162);
    }

    public void setOptions(GridOptions options) {
        this.options = options;
    }

    /**
     * bindItem leaves the check state untouched, so a reused cell shows the previous item's state
     * until setChecked or setCheckedNum is called.
     */
    public void bindItem(AlbumItem item) {
        AppMethodBeat.i(15161);
        this.media = item;
        applyCountable();
        loadImage();
        updateTypeViews();
        // This runs after updateTypeViews, so its choice wins. With minSelectable equal to 1 the
        // check view is always hidden; otherwise it is shown for everything but videos.
        boolean gone = SelectConfig.getInstance().minSelectable == 1 || media.isVideo();
        setViewGone(gone);
        AppMethodBeat.o(15161);
    }

    private void setViewGone(boolean gone) {
        AppMethodBeat.i(15170);
        if (gone) {
            checkView.setVisibility(GONE);
        } else {
            checkView.setVisibility(VISIBLE);
        }
        AppMethodBeat.o(15170);
    }

    /**
     * Does nothing until an item is bound; the image is loaded as a Bitmap from the item's cropUri
     * at options.size in both dimensions.
     */
    public void loadImage() {
        AppMethodBeat.i(15166);
        if (media != null) {
            imageView.setPlaceholder(options.placeholder);
            imageView.setResourceClass(Bitmap.class);
            imageView.setOverrideSize(options.size, options.size);
            imageView.reset();
            imageView.loadUri(media.cropUri);
        }
        AppMethodBeat.o(15166);
    }

    public final void updateTypeViews() {
        AppMethodBeat.i(15169);
        if (media.isVideo()) {
            checkView.setVisibility(View.GONE);
            // Videos reuse gifIcon as their marker, while the GIF label stays hidden.
            gifIcon.setVisibility(View.VISIBLE);
            durationText.setVisibility(View.VISIBLE);
            // duration is in milliseconds, and integer division drops the fraction, so 75500
            // becomes 75 and is shown as 01:15.
            durationText.setText(DateUtils.formatElapsedTime(media.duration / 1000));
            gifLabel.setVisibility(View.GONE);
        } else {
            durationText.setVisibility(View.GONE);
            checkView.setVisibility(View.VISIBLE);
            // Clears the text so a recycled cell keeps no old duration.
            durationText.setText("");
            // GIF marks appear only when the picker was asked to show GIFs (allowCrop, set by
            // setShowGif).
            if (media.isGif() && SelectConfig.getInstance().allowCrop) {
                gifIcon.setVisibility(View.VISIBLE);
                gifLabel.setVisibility(View.VISIBLE);
            } else {
                gifLabel.setVisibility(View.GONE);
                gifIcon.setVisibility(View.GONE);
            }
        }
        AppMethodBeat.o(15169);
    }

    public void setMaskVisible(boolean visible) {
        AppMethodBeat.i(15171);
        if (visible) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }
        AppMethodBeat.o(15171);
    }

    public AlbumItem getMedia() {
        return media;
    }

    @TrackerDataInstrumented
    @Override
    public void onClick(View v) {
        AppMethodBeat.i(15160);
        // A click that ClickThrottle.isFastClick(200) reports as too fast is dropped, but it is
        // still passed to the tracker, as on every other exit path.
        if (ClickThrottle.isFastClick(200)) {
            AutoTrackerHelper.onViewClick(v);
            AppMethodBeat.o(15160);
            return;
        }
        if (null != listener) {
            // Missing files are caught here, before the listener sees the click, and reported with
            // a toast.
            if (!FileUtils.exists(this.media.cropUri)) {
                ToastUtils2.showIconFont("文件不存在");
                AutoTrackerHelper.onViewClick(v);
                AppMethodBeat.o(15160);
                return;
            }

            if (v == imageView) {
                listener.onImageClick(imageView, media, options.viewHolder);
            } else if (v == checkView) {
                listener.onCheckClick(checkView, media, options.viewHolder);
            }
        }
        AutoTrackerHelper.onViewClick(v);
        AppMethodBeat.o(15160);
    }

    public void setCheckEnabled(boolean enabled) {
        AppMethodBeat.i(15163);
        checkView.setEnabled(enabled);
        AppMethodBeat.o(15163);
    }

    public void setChecked(boolean checked) {
        AppMethodBeat.i(15165);
        checkView.setChecked(checked);
        AppMethodBeat.o(15165);
    }

    public void setCheckedNum(int checkedNum) {
        AppMethodBeat.i(15168);
        checkView.setCheckedNum(checkedNum);
        AppMethodBeat.o(15168);
    }

    /**
     * Unlike loadImage, loads the given item's image without changing media; a null item does
     * nothing.
     */
    public void setImage(AlbumItem albumItem) {
        AppMethodBeat.i(15167);
        if (albumItem != null) {
            imageView.setPlaceholder(options.placeholder);
            imageView.setResourceClass(Bitmap.class);
            imageView.setOverrideSize(options.size, options.size);
            imageView.reset();
            imageView.loadUri(albumItem.cropUri);

        }
        AppMethodBeat.o(15167);
    }

    public void setItemEnable(boolean enable) {
        AppMethodBeat.i(15164);
        this.setEnabled(enable);
        // Disabled cells are drawn at 0.4 alpha. A visible duration label also gets 0.4 itself,
        // and because it sits inside this cell the two multiply to 0.16.
        this.setAlpha(enable ? 1f : 0.4f);
        if (this.durationText != null && this.durationText.getVisibility() == View.VISIBLE) {
            this.durationText.setAlpha(enable ? 1f : 0.4f);
        }
        AppMethodBeat.o(15164);
    }

    public interface OnMediaGridClickListener {
        void onImageClick(ImageView imageView, AlbumItem albumItem, RecyclerView.ViewHolder holder);

        void onCheckClick(CheckView checkBox, AlbumItem albumItem, RecyclerView.ViewHolder holder);
    }

    public void setOnMediaGridClickListener(OnMediaGridClickListener listener) {
        this.listener = listener;
    }

    /**
     * Settings read by bindItem and onClick: size is the thumbnail override width and height,
     * placeholder is given to the image view, countable picks the check view's number mode, and
     * viewHolder is handed back to the listener.
     */
    public static class GridOptions {
        public GridOptions(int size, Drawable placeholder, boolean countable, RecyclerView.ViewHolder viewHolder) {
            this.size = size;
            this.placeholder = placeholder;
            this.countable = countable;
            this.viewHolder = viewHolder;
        }

        public int size;

        public Drawable placeholder;

        public boolean countable;

        public RecyclerView.ViewHolder viewHolder;
    }
}
