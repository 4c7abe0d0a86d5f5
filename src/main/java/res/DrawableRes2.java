package res;

/**
 * Drawables of the image editor.
 */
public final class DrawableRes2 {
    public static final int mosaicIcon = R.drawable.album_paint_mosaic;
    public static final int ic_video_cover = R.drawable.luxalbum_ic_video_cover;
}
