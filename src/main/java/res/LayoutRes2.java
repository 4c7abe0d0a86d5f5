/*
 * Layout ids from R under short names for the album fragment and the paint, crop, edit and preview
 * screens, plus the toolbar counter and the record-video fragment.
 */
package res;

/**
 * Layouts of the album screens.
 */
public final class LayoutRes2 {
    public static final int fragment_album = R.layout.luxalbum_fragment_album;
    /**
     * defaultLayout is the paint activity's layout.
     */
    public static final int defaultLayout = R.layout.luxalbum_activity_paint;
    /**
     * fragment_video is the same layout as fragment_album, so the video and album fragments
     * inflate one layout.
     */
    public static final int fragment_video = R.layout.luxalbum_fragment_album;

    /**
     * item_crop_thumbnail reuses the video cover thumbnail item, the same resource as
     * LayoutRes.item_video_thumbnail.
     */
    public static final int item_crop_thumbnail = R.layout.luxalbum_item_video_thumbnail;
    public static final int activity_video_crop = R.layout.luxalbum_activity_video_crop;
    public static final int activity_video_edit = R.layout.luxalbum_activity_video_edit;
    public static final int activity_image_crop = R.layout.luxalbum_activity_image_crop;
    public static final int activity_preview_image = R.layout.luxalbum_activity_preview_image;
    public static final int layout_preview_toolbar = R.layout.luxalbum_layout_preview_toolbar;
    public static final int PREVIEW_LAYOUT = R.layout.luxalbum_activity_preview;
    public static final int activity_edit_single_image = R.layout.luxalbum_activity_edit_single_image;
    public static final int activity_edit_image = R.layout.luxalbum_activity_edit_image;
    public static final int toolbar_counter = R.layout.luxalbum_toolbar_counter;
    public static final int lux_album_fragment_record_video2 = R.layout.lux_album_fragment_record_video2;
}
