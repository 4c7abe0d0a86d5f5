package app.image;

import android.content.Context;

import java.io.File;

/**
 * Cache folder for the video thumbnails that the crop and cover screens generate.
 */
public final class CacheDirUtils {
    private CacheDirUtils() {
    }

    public static String getCachePath(Context context) {
        return new File(context.getCacheDir(), "video_thumbnail").getPath();
    }
}
