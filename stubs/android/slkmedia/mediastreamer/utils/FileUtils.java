/*
 * Stand-in for the media SDK's file helper (android.slkmedia, not served by any registry).
 */
package android.slkmedia.mediastreamer.utils;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** Deletes the file at the path; false when there is none or it can't be deleted. */
    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
