/*
 * RecyclerView adapter that binds each AlbumItem to a thumbnail row, shows an indicator on the
 * item matching selectedItem, and tints the row mask for gray items. setSelectedItem only stores
 * the item, so rows change only when they are next bound.
 */
package app.album4;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.adapter.BaseQuickAdapter;
import com.velvatra.android.luxalbum.model.AlbumItem;

import album.AlbumIds;
import album.ColorRes2;
import album.LayoutRes2;
import app.album2.SelectConfig;
import app.ui.recycler.BaseViewHolder;
import app.util4.ResourceUtils;
import ui.util.ScreenUtils;

public class AlbumSelectAdapter extends BaseQuickAdapter<AlbumItem, BaseViewHolder> {

    public AlbumItem selectedItem;

    public AlbumSelectAdapter() {
        super(LayoutRes2.itemLayout, null);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, AlbumItem item) {

        AppMethodBeat.i(13136);

        // The thumbnail is loaded from the item's crop URI at a 64dp target size, with a light
        // gray placeholder while it loads.
        ImageView imageView = (ImageView) viewHolder.findView(AlbumIds.thumbnail);
        ColorDrawable placeDrawable = new ColorDrawable(Color.parseColor("#eeeeee"));
        SelectConfig.getInstance().imageLoader.loadWithPlaceholder(imageView.getContext(), ScreenUtils.dpToPx(imageView.getContext(), 64.0F), placeDrawable, imageView, item.getCropUri());

        // Matching is by id, not by instance, so an equal-id copy still shows the indicator, and a
        // null selection hides it on every row.
        if (selectedItem != null && selectedItem.id == item.id) {
            viewHolder.setVisible(AlbumIds.selectedIndicator, true);
        } else {
            viewHolder.setVisible(AlbumIds.selectedIndicator, false);
        }

        // Both branches set the mask because view holders are recycled, and a row reused from a
        // gray item would otherwise keep the gray color.
        if (item.gray) {
            viewHolder.setBackgroundColor2(AlbumIds.itemMask, ResourceUtils.getColor(ColorRes2.itemGray));
        } else {
            viewHolder.setBackgroundColor2(AlbumIds.itemMask, ResourceUtils.getColor(ColorRes2.itemNormal));
        }

        AppMethodBeat.o(13136);
    }

    public void setSelectedItem(AlbumItem selectedItem) {
        this.selectedItem = selectedItem;
    }
}
