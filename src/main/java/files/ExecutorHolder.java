package files;

import java.io.File;

/**
 * Sizes of files on disk, as the settings screen counts its caches.
 */
public final class ExecutorHolder {
    /**
     * Bytes taken by a file, or by every file under a directory; 0 when it doesn't exist.
     */
    public static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
