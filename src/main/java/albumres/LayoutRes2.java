/*
 * Re-exports layout ids from res.R under short names for the album items, the loading dialog and
 * the video publish and recording screens; each value equals its R.layout constant.
 */
package albumres;

import res.R;

/**
 * Layouts of the album grid and album list items.
 */
public final class LayoutRes2 {
    public static final int cameraItem = R.layout.album_camera_item;
    public static final int mediaItem = R.layout.album_media_item;
    public static final int albumItem = R.layout.album_list_item;
    public static final int LOADING_DIALOG = R.layout.album_loading_dialog;
    public static final int activity_video_publish = R.layout.activity_video_publish;
    public static final int activity_record_video = R.layout.luxalbum_activity_record_video;
}
