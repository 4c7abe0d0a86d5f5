/*
 * Static filesystem helpers returning success as a boolean; a state already reached counts as
 * success, such as an existing directory or an absent target.
 */
package app.util4;

import java.io.File;

/**
 * File and directory checks, creation and deletion; each answers whether it succeeded.
 */
public class FileUtils3 {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean createDir(String path) {
        File dir = new File(path);
        // An existing directory returns true before mkdirs runs, and mkdirs also creates missing
        // parents.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean deleteFile(File file) {
        return file == null || !file.exists() || file.delete();
    }

    /** Deletes the directory with everything in it. */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        // Child results are ignored, so a child left behind makes this final delete return false.
        return dir.delete();
    }
}
