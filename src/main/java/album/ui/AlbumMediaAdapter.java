/*
 * Binds a cursor of media entries to a grid RecyclerView with two row types: a capture tile that
 * forwards taps to a camera listener, and media cells backed by AlbumMediaGrid. Each bind reads an
 * AlbumItem from the cursor, sizes the cell through a cached column width, and paints its check,
 * mask and enabled state from the shared BundleBuilder selection. Taps on a cell's check box or
 * thumbnail first run the AlbumFilter list from SelectConfig, and a match ends the tap there.
 * Otherwise a check tap toggles the selection, refreshes the adapter and reports the new count,
 * and a thumbnail tap goes to the item listener.
 */
package album.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.luxalbum.helper.MimeType;
import com.velvatra.android.luxalbum.model.Album;
import com.velvatra.android.luxalbum.model.AlbumItem;
import com.velvatra.android.luxalbum.utils.IncapableCause;
import com.velvatra.android.luxalbum.widget.AlbumMediaGrid;
import com.velvatra.android.luxalbum.widget.CheckView;
import com.velvatra.environment.EnvironmentService;
import com.velvatra.lux.widget.LuxIconFont;

import app.album2.SelectConfig;
import app.callback.IntCallback;
import app.ui.album.AlbumFilter;

import ui.util.ResourcesKt;

import albumres.AlbumIds;
import albumres.DimenRes;
import albumres.LayoutRes2;
import albumres.PreviewStrings;

import selection.BundleBuilder;

import java.io.InputStream;

public class AlbumMediaAdapter extends CursorRecyclerAdapter<RecyclerView.ViewHolder>
        implements AlbumMediaGrid.OnMediaGridClickListener {

    /**
     * getItemViewType returns one of these two values, and onCreateViewHolder matches on them to
     * pick the layout and holder class.
     */
    private static final int VIEW_TYPE_CAPTURE = 0x01;
    private static final int VIEW_TYPE_MEDIA = 0x02;
    /**
     * onBindViewHolder skips painting the selection state when this is null.
     */
    public final BundleBuilder selectionManager;
    /**
     * select config
     */
    public SelectConfig albumConfig;
    /**
     * Chooses which caption the capture tile shows: captureTitleWithMedia when true, captureTitle
     * otherwise.
     */
    public boolean showCapture;
    //点击相册中拍照图标
    public OnCameraClickListener cameraClickListener;
    public OnAlbumItemClickListener itemClickListener;
    public IntCallback selectionChangedListener;
    public RecyclerView recyclerView;
    /**
     * Zero means not yet computed; getColumnWidth fills it on first use and returns the stored
     * value afterwards.
     */
    public int columnWidth;

    /**
     * One drawable instance is passed to every media cell through its GridOptions.
     */
    public final Drawable placeholder;

    public AlbumMediaAdapter(Context context, BundleBuilder manager, RecyclerView rv, boolean showCapture) {
        super(null);
        AppMethodBeat.i(13007);
        this.showCapture = showCapture;
        selectionManager = manager;
        albumConfig = SelectConfig.getInstance();
        recyclerView = rv;
        placeholder = new ColorDrawable(Color.parseColor("#eeeeee"));
        AppMethodBeat.o(13007);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(13011);
        if (viewType == VIEW_TYPE_CAPTURE) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutRes2.cameraItem, parent, false);
            CameraViewHolder capture = new CameraViewHolder(itemView);
            // The lambda reads cameraClickListener at tap time, so a listener set after the holder
            // is created is still used.
            capture.itemView.setOnClickListener(v -> AlbumMediaAdapter.this.onCameraClick(v));
            AppMethodBeat.o(13011);
            return capture;
        } else if (viewType == VIEW_TYPE_MEDIA) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutRes2.mediaItem, parent, false);
            MediaViewHolder medium = new MediaViewHolder(itemView);
            AppMethodBeat.o(13011);
            return medium;
        }
        AppMethodBeat.o(13011);
        return null;
    }

    @Override
    public int getItemViewType(int position, Cursor cursor) {
        AppMethodBeat.i(13010);
        int type = VIEW_TYPE_MEDIA;
        // The capture tile is a row of the cursor itself, recognised by AlbumItem.isCapture, not a
        // fixed adapter position.
        if (AlbumItem.valueOf(cursor).isCapture()) {
            type = VIEW_TYPE_CAPTURE;
        }
        AppMethodBeat.o(13010);
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        AppMethodBeat.i(13008);
        if (holder instanceof CameraViewHolder) {
            // The caption is set only when the bound cursor row really is the capture entry.
            if (AlbumItem.valueOf(cursor).isCapture()) {
                if (showCapture){
                    ((CameraViewHolder) holder).iconView.setText(ResourcesKt.getStringById(PreviewStrings.captureTitleWithMedia));
                }else{
                    ((CameraViewHolder) holder).iconView.setText(ResourcesKt.getStringById(PreviewStrings.captureTitle));
                }
            }
        } else if (holder instanceof MediaViewHolder) {
            MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
            AlbumItem item = AlbumItem.valueOf(cursor);
            // Options are rebuilt on every bind because holders are recycled across positions; the
            // width comes from the cached column width.
            mediaViewHolder.mediaGrid.setOptions(new AlbumMediaGrid.GridOptions(
                    getColumnWidth(mediaViewHolder.mediaGrid.getContext()),
                    placeholder,
                    albumConfig.isCountable(),
                    holder
            ));
            mediaViewHolder.mediaGrid.bindItem(item);
            // The adapter registers itself on each bind, which routes the cell's taps to
            // onCheckClick and onImageClick.
            mediaViewHolder.mediaGrid.setOnMediaGridClickListener(this);
            if (selectionManager != null) {
                updateItemState(item, mediaViewHolder.mediaGrid);
            }

        }
        AppMethodBeat.o(13008);
    }

    public final boolean checkCanSelect(Context context, AlbumItem albumItem) {
        AppMethodBeat.i(13017);
        // A null cause means the item may be selected; any cause is handed to IncapableCause.show
        // before the boolean is returned.
        IncapableCause cause = selectionManager.checkIncapable(albumItem);
        IncapableCause.show(context, cause);
        boolean canSelect = cause == null;
        AppMethodBeat.o(13017);
        return canSelect;
    }

    private void onCameraClick(View v) {
        AppMethodBeat.i(13020);
        if (cameraClickListener != null) {
            cameraClickListener.onCameraClick();
        }
        AppMethodBeat.o(13020);
    }

    public final int getColumnWidth(Context context) {
        AppMethodBeat.i(13019);
        if (columnWidth == 0) {
            // The cast requires the RecyclerView to use a GridLayoutManager, since the span count
            // drives the width.
            GridLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
            int spanCount = lm.getSpanCount();
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            // Screen width minus the gaps between columns, split evenly: with 1080 px, 4 px
            // spacing and 4 spans, (1080 - 4 * 3) / 4 = 267.
            columnWidth = (screenWidth - context.getResources().getDimensionPixelSize(DimenRes.gridSpacing)
                    * (spanCount - 1)) / spanCount;
            // The ratio then scales the cell size; with a ratio of 0.5, 267 becomes 133.5 and the
            // int cast truncates it to 133.
            columnWidth = (int) (columnWidth * albumConfig.compressRatio);
        }
        AppMethodBeat.o(13019);
        return columnWidth;
    }

    public final void readMediaSize(AlbumItem albumItem) {
        AppMethodBeat.i(13012);
        if (albumItem == null) {
            AppMethodBeat.o(13012);
            return;
        }
        if (albumItem.isImage()) {
            // try-with-resources closes the stream on every path; the content resolver comes from
            // the context held by EnvironmentService, not from a view.
            try (InputStream inputStream = EnvironmentService.getInstance().getContext().getContentResolver().openInputStream(albumItem.cropUri)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the image header is read, so outWidth and outHeight are filled without
                // allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                int w = options.outWidth;
                int h = options.outHeight;
                // BitmapFactory reports -1 when the bounds cannot be read, and Math.max stores
                // that as 0.
                albumItem.width = Math.max(0, w);
                albumItem.height = Math.max(0, h);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (albumItem.isVideo()) {
            //do nothing currently
        }
        AppMethodBeat.o(13012);
    }

    /**
     * 筛选功能
     *
     * @return 当return true时表示成功筛选
     */
    public final boolean applyFilters(AlbumItem albumItem) {
        AppMethodBeat.i(13013);
        if (albumItem == null) {
            AppMethodBeat.o(13013);
            return false;
        }
        // With no filter list configured the method returns false, and the tap goes ahead.
        if (SelectConfig.getInstance().fragments != null) {
            for (AlbumFilter filter : SelectConfig.getInstance().fragments) {
                //检查媒体类型
                if (MimeType.isContains(filter.getSupportedTypes(), albumItem.mimeType)) {
                    //检查相册size
                    if (albumItem.width == 0 || albumItem.height == 0) {
                        readMediaSize(albumItem);
                    }
                    boolean accept = filter.accept(albumItem);
                    // The first accepting filter ends the loop; filters whose supported types do
                    // not include the item's mime type are never asked.
                    if (accept) {
                        AppMethodBeat.o(13013);
                        return true;
                    }
                }
            }
        }
        AppMethodBeat.o(13013);
        return false;
    }

    public final void notifyDataChanged() {
        AppMethodBeat.i(13018);
        // Delegates to the inherited refresh; toggleSelection calls this after every add or
        // remove.
        refresh();
        AppMethodBeat.o(13018);
    }

    public void setOnCameraClickListener(OnCameraClickListener listener) {
        cameraClickListener = listener;
    }

    public void setOnItemClickListener(OnAlbumItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnSelectionChangedListener(IntCallback listener) {
        selectionChangedListener = listener;
    }

    /**
     * 更新选中状态后的GridView
     */
    public final void updateItemState(AlbumItem item, AlbumMediaGrid mediaGrid) {
        AppMethodBeat.i(13009);
        // Countable mode shows a number on each checked cell; the other branch shows a plain
        // checked state.
        if (albumConfig.isCountable()) {// 支持多选
            // A positive number means the item is selected and shows that number.
            int checkedNum = selectionManager.checkedNumOf(item);
            if (checkedNum > 0) {// 被选中
                mediaGrid.setCheckEnabled(true);
                mediaGrid.setCheckedNum(checkedNum);
                mediaGrid.setItemEnable(true);
            } else {// 有可能未被选中，也有可能已经选满
                if (selectionManager.maxSelectableReached()) {// 未被选中，并且已选满
                    mediaGrid.setCheckEnabled(false);
                    // Integer.MIN_VALUE is passed as the no-number marker for a cell that can no
                    // longer be checked.
                    mediaGrid.setCheckedNum(Integer.MIN_VALUE);
                    mediaGrid.setItemEnable(false);
                } else {// 未被选中，但未选满
                    mediaGrid.setCheckEnabled(true);
                    mediaGrid.setCheckedNum(checkedNum);
                    mediaGrid.setItemEnable(true);
                }
            }
        } else { // 单选
            if (selectionManager.isSelected(item)) { // 已经选中
                mediaGrid.setCheckEnabled(true);
                mediaGrid.setChecked(true);
                // A selected cell gets setImage with the item, while unselected cells go through
                // loadImage below.
                mediaGrid.setImage(item);
                mediaGrid.setMaskVisible(false);
                mediaGrid.setItemEnable(true);
            } else { // 未选中
                if (selectionManager.maxSelectableReached()) {
                    mediaGrid.setCheckEnabled(false);
                    mediaGrid.setChecked(false);
                    mediaGrid.setMaskVisible(true);
                    mediaGrid.setItemEnable(false);
                } else {
                    mediaGrid.setCheckEnabled(true);
                    mediaGrid.setChecked(false);
                    mediaGrid.setMaskVisible(false);
                    mediaGrid.setItemEnable(true);
                }
                // Runs for both unselected cases, whether or not the selection limit has been
                // reached.
                mediaGrid.loadImage();
            }
        }
        AppMethodBeat.o(13009);
    }

    public final void toggleSelection(AlbumItem item, RecyclerView.ViewHolder holder) {
        AppMethodBeat.i(13016);
        if (albumConfig.isCountable()) {// 支持多选
            // checkedNumOf returning Integer.MIN_VALUE is read as not selected; any other value
            // removes the item.
            if (selectionManager.checkedNumOf(item) == Integer.MIN_VALUE) {// 未被选中
                // When refused, checkCanSelect has already shown the reason and the selection
                // stays unchanged.
                if (checkCanSelect(holder.itemView.getContext(), item)) {//检查可选性
                    selectionManager.add(item);
                    notifyDataChanged();
                }
            } else {// 已经被选中
                selectionManager.remove(item);
                notifyDataChanged();
            }
        } else {
            if (selectionManager.isSelected(item)) {
                selectionManager.remove(item);
                notifyDataChanged();
            } else {
                if (checkCanSelect(holder.itemView.getContext(), item)) {//检查可选性
                    selectionManager.add(item);
                    notifyDataChanged();
                }
            }
        }
        AppMethodBeat.o(13016);
    }

    @Override
    public void onCheckClick(CheckView checkView, AlbumItem item, RecyclerView.ViewHolder holder) {
        AppMethodBeat.i(13015);
        //筛选逻辑
        if (applyFilters(item)) {
            AppMethodBeat.o(13015);
            return;
        }
        toggleSelection(item, holder);
        // The listener gets the current count even when checkCanSelect refused and nothing
        // changed.
        IntCallback listener = selectionChangedListener;
        if (listener != null) {
            listener.onChanged(selectionManager.count());
        }
        AppMethodBeat.o(13015);
    }

    //当图片被点击时
    @Override
    public void onImageClick(ImageView thumbnail, AlbumItem item, RecyclerView.ViewHolder holder) {
        AppMethodBeat.i(13014);
        //筛选逻辑
        if (applyFilters(item)) {
            AppMethodBeat.o(13014);
            return;
        }
        if (itemClickListener != null) {
            // No album is passed here; the position is the holder's current adapter position.
            itemClickListener.onItemClick(null, item, holder.getAdapterPosition());
        }
        AppMethodBeat.o(13014);
    }

    /**
     * callback alert when clicking camera button
     * 当打开相册的拍照按钮被点击时的回调
     */
    public interface OnCameraClickListener {

        void onCameraClick();
    }

    /**
     * callback when clicking an album item
     */
    public interface OnAlbumItemClickListener {

        /**
         * onImageClick passes album as null.
         */
        void onItemClick(Album album, AlbumItem item, int position);
    }

    public static class CameraViewHolder extends RecyclerView.ViewHolder {
        public LuxIconFont iconView;

        public CameraViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(13002);
            // The capture layout must contain a view with the cameraIcon id for the caption to be
            // set.
            iconView = itemView.findViewById(AlbumIds.cameraIcon);
            AppMethodBeat.o(13002);
        }
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        public AlbumMediaGrid mediaGrid;

        public MediaViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(13003);
            // The root view of the media item layout must itself be an AlbumMediaGrid, or this
            // cast throws ClassCastException.
            mediaGrid = (AlbumMediaGrid) itemView;
            AppMethodBeat.o(13003);
        }
    }
}
