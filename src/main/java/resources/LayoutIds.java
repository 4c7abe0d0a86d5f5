package resources;

import com.velbevio.penta.R;

/**
 * Layouts of the share panel and its items, taken from R.
 */
public final class LayoutIds {
    public static final int zs_layout_share = R.layout.zs_layout_share;
    public static final int zs_view_share_item_2 = R.layout.zs_view_share_item_2;
    public static final int zs_view_share_item_3 = R.layout.zs_view_share_item_3;
    public static final int zs_view_share_item_4 = R.layout.zs_view_share_item_4;
}
