/*
 * Drawable ids from R for the editor's mosaic tool, the video cover icon, two confirm-button
 * backgrounds and the three camera flash states.
 */
package res;

/**
 * Drawables of the image editor.
 */
public final class DrawableRes2 {
    public static final int mosaicIcon = R.drawable.album_paint_mosaic;
    public static final int ic_video_cover = R.drawable.luxalbum_ic_video_cover;
    /**
     * FULL_EDIT_NEXT_BG uses the community confirm background, NEXT_STEP_BG the normal one.
     */
    public static final int FULL_EDIT_NEXT_BG = R.drawable.picker_confirm_community;
    public static final int NEXT_STEP_BG = R.drawable.picker_confirm_normal;
    public static final int lux_album_icon_flash_auto = R.drawable.lux_album_icon_flash_auto;
    public static final int lux_album_icon_flash_off = R.drawable.lux_album_icon_flash_off;
    public static final int lux_album_icon_flash_on = R.drawable.lux_album_icon_flash_on;
}
