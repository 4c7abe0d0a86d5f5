/*
 * Drawable ids from R: the album's checked, unchecked and empty-number check marks, an
 * indeterminate progress drawable, and the video player's play, pause and restart controls.
 */
package res;

/**
 * Drawables of the album check mark.
 */
public final class DrawableRes {
    public static final int ic_checked = R.drawable.album_ic_checked;
    public static final int ic_unchecked = R.drawable.album_ic_unchecked;
    public static final int bg_check_num_empty = R.drawable.album_bg_check_num_empty;
    public static final int progress_indeterminate = R.drawable.progress_indeterminate;
    public static final int ic_play = R.drawable.lux_album_ic_play;
    public static final int ic_control_pause = R.drawable.lux_album_ic_control_pause;
    public static final int ic_control_restart = R.drawable.lux_album_ic_control_restart;
}
