package res;

/**
 * Dimensions of the album screens.
 */
public final class DimenRes {
    public static final int grid_spacing = R.dimen.album_grid_spacing;
    public static final int media_grid_spacing = R.dimen.album_grid_spacing;

}
