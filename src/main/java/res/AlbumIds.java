package res;

/**
 * View ids of the album screens.
 */
public final class AlbumIds {
    public static final int iv_preview = R.id.album_grid_preview;
    public static final int checkView = R.id.album_grid_check;
    public static final int mask = R.id.album_grid_mask;
    public static final int duration = R.id.album_grid_duration;
    public static final int gif_icon = R.id.album_grid_gif_icon;
    public static final int gif_label = R.id.album_grid_gif_label;
    public static final int rv_album = R.id.album_rv;
    public static final int tv_empty = R.id.album_tv_empty;
}
