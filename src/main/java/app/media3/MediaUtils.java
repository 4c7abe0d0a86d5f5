/*
 * Fills a new MediaInfo with the pixel size and rotation of a file without decoding its full
 * content. Images are read through BitmapFactory bounds and the EXIF orientation tag, videos
 * through MediaMetadataRetriever metadata. Neither method throws on a bad file; values that can't
 * be read end up as 0, apart from the image bounds, which are copied as BitmapFactory leaves them.
 */
package app.media3;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;

import com.velvatra.fileupload.repository.model.MediaInfo;

/**
 * Size and rotation of a local image or video, for the upload result.
 */
public class MediaUtils {

    public static MediaInfo getImageInfo(String path) {
        MediaInfo info = new MediaInfo();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, so no bitmap is allocated. If decoding fails, BitmapFactory
        // sets outWidth to -1, and that value is copied as it is.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        info.width = options.outWidth;
        info.height = options.outHeight;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three rotate tags map to degrees. Normal, mirrored and transposed
            // orientations all give 0.
            info.rotation = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (Exception ignored) {
            info.rotation = 0;
        }
        return info;
    }

    /**
     * Zero size and rotation when the video can't be read.
     */
    public static MediaInfo getVideoInfoSafe(String path) {
        MediaInfo info = new MediaInfo();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            info.width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info.height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            // If an exception is thrown partway through, the fields already read keep their values
            // and the rest stay 0.
            info.rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } catch (Exception ignored) {
            // unreadable video: zero size
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // already released
            }
        }
        return info;
    }

    private static int parse(String value) {
        try {
            // Null or non-numeric metadata becomes 0, and "1920" becomes 1920.
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
