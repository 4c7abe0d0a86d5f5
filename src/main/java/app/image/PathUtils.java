package app.image;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import app.util.UriPathResolver;

/**
 * File paths and proportions of picked images.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /**
     * The file path behind uri, or null when it has none.
     */
    public static String getPath(Uri uri, Context context) {
        return UriPathResolver.INSTANCE.getFilePath(context, uri);
    }

    /**
     * Width over height of the image at path, read from its bounds only; 1 when they can't be read.
     */
    public static float getAspectRatio(String path, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return 1f;
        }
        return (float) options.outWidth / options.outHeight;
    }
}
