package albumres;

import res.R;

/**
 * Texts of the album grid.
 */
public final class PreviewStrings {
    public static final int captureTitle = R.string.album_capture;
    public static final int captureTitleWithMedia = R.string.album_capture_with_media;
}
