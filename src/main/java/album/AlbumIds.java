package album;

import res.R;

/**
 * View ids of the preview's picked-items strip.
 */
public final class AlbumIds {
    public static final int thumbnail = R.id.album_select_thumbnail;
    public static final int selectedIndicator = R.id.album_select_indicator;
    public static final int itemMask = R.id.album_select_mask;
}
