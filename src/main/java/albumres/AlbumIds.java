/*
 * Re-exports view ids from res.R under short names for the album grid and list items, the loading
 * image and the video views; each constant equals the R id assigned to it.
 */
package albumres;

import res.R;

/**
 * View ids of the album grid and album list items.
 */
public final class AlbumIds {
    public static final int cameraIcon = R.id.album_camera_icon;
    public static final int albumCover = R.id.album_cover;
    public static final int albumName = R.id.album_name;
    public static final int albumCount = R.id.album_count;
    public static final int selectedIndicator = R.id.album_selected_indicator;
    public static final int LOADING_IMAGE = R.id.album_loading_image;
    public static final int video_texture_view = R.id.video_texture_view;
    public static final int container = R.id.container;
}
