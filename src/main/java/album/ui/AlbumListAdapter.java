/*
 * Fills each row of an album list from an Album: its display name, its item count and a cover
 * image. A selection indicator is shown only on the album whose id matches the current album held
 * by SelectConfig. convert is the adapter's bind hook and simply delegates to bindAlbumItem, so
 * all row logic lives in one place.
 */
package album.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.adapter.BaseQuickAdapter;
import com.velvatra.android.luxalbum.model.Album;

import app.album2.SelectConfig;
import app.ui.recycler.BaseViewHolder;

import ui.util.ResourcesKt;

import albumres.AlbumIds;
import albumres.ColorRes2;
import albumres.DimenRes;
import albumres.DrawableRes2;
import albumres.LayoutRes2;

/**
 * adapter to show albums list
 */
public class AlbumListAdapter extends BaseQuickAdapter<Album, BaseViewHolder> {

    public AlbumListAdapter() {
        super(LayoutRes2.albumItem, null);
    }

    public void bindAlbumItem(BaseViewHolder helper, Album item) {
        AppMethodBeat.i(13021);

        // When no current album is set, the indicator's color and visibility are left as they are
        // on the reused row.
        if (SelectConfig.getInstance().currentAlbum != null) {
            helper.setTextColor2(AlbumIds.selectedIndicator,
                    ResourcesKt.resolveThemeColor(ColorRes2.checkedColor, helper.getContext()));
            // TextUtils.equals accepts null ids, so an album without an id only matches a current
            // album that also has none.
            if (TextUtils.equals(SelectConfig.getInstance().currentAlbum.getId(), item.getId())) {
                helper.setVisible(AlbumIds.selectedIndicator, true);
            } else {
                helper.setVisible(AlbumIds.selectedIndicator, false);
            }
        }
        helper.setText2(AlbumIds.albumName, item.getDisplayName(helper.getContext()));
        // Concatenating with "" turns the numeric count into the text the view expects, for
        // example 12 becomes "12".
        helper.setText2(AlbumIds.albumCount, "" + item.getCount());
        ImageView cover = (ImageView) helper.findView(AlbumIds.albumCover);
        // Name and count are already set at this point; only the cover load is skipped when there
        // is no context or the hosting Activity is already destroyed.
        if (helper.getContext() == null || (helper.getContext() instanceof Activity && ((Activity) helper.getContext()).isDestroyed())) {
            AppMethodBeat.o(13021);
            return;
        }
        Drawable placeholderDraw = helper.getContext().getResources().getDrawable(DrawableRes2.placeholder);
        // The image loader gets the cover size in pixels from the coverSize dimension and the
        // placeholder drawable to show until the cover URI resolves.
        SelectConfig.getInstance().imageLoader.loadWithPlaceholder(helper.getContext(),
                helper.getContext().getResources().getDimensionPixelSize(DimenRes.coverSize),
                placeholderDraw, cover, item.getCoverUri());
        AppMethodBeat.o(13021);
    }

    @Override
    public void convert(BaseViewHolder helper, Album item) {
        AppMethodBeat.i(13022);
        bindAlbumItem(helper, item);
        AppMethodBeat.o(13022);
    }

}
