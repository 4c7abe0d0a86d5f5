package album;

import res.R;

/**
 * Colours of the preview's picked-items strip.
 */
public final class ColorRes2 {
    public static final int itemGray = R.color.album_select_mask_gray;
    public static final int itemNormal = R.color.album_select_mask_normal;
}
