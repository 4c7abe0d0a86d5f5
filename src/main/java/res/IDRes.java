/*
 * View ids from R for the video cover screen: its texture view, time label, thumbnail strip, range
 * seek bar, and each thumbnail item's image.
 */
package res;

/**
 * View ids of the video cover screen.
 */
public final class IDRes {
    public static final int video_texture_view = R.id.video_cover_texture_view;
    public static final int time = R.id.video_cover_time;
    public static final int thumbnail_view = R.id.video_cover_thumbnails;
    public static final int range_seek_bar_view = R.id.video_cover_range_seek_bar;
    public static final int thumbnail_image = R.id.video_thumbnail_image;
}
