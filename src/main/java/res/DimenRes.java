/*
 * Dimension ids from R for the album grid spacing, the record screen's bottom panel height range
 * and the toolbar height.
 */
package res;

/**
 * Dimensions of the album screens.
 */
public final class DimenRes {
    public static final int grid_spacing = R.dimen.album_grid_spacing;
    /**
     * Same resource as grid_spacing, so both grids use one spacing value.
     */
    public static final int media_grid_spacing = R.dimen.album_grid_spacing;
    public static final int lux_album_record_bottom_max_height = R.dimen.lux_album_record_bottom_max_height;
    public static final int lux_album_record_bottom_min_height = R.dimen.lux_album_record_bottom_min_height;
    public static final int toolbar_height = R.dimen.lux_album_toolbar_height;
}
