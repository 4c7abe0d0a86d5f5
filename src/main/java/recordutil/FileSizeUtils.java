package recordutil;

import java.io.File;

/**
 * Sizes of recorded files.
 */
public final class FileSizeUtils {
    private FileSizeUtils() {
    }

    /**
     * The file's length in bytes; 0 when there is no such file.
     */
    public static long getFileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }
}
