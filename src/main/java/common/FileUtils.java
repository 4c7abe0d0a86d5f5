package common;

import android.content.ContentResolver;
import android.net.Uri;

import com.velvatra.environment.EnvironmentService;

import java.io.File;
import java.io.InputStream;

/**
 * File checks for picked media, by file path or content URI.
 */
public class FileUtils {

    /**
     * True when the file or content behind the URI can be opened.
     */
    public static boolean exists(Uri uri) {
        if (uri == null) {
            return false;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath() != null && new File(uri.getPath()).exists();
        }
        try (InputStream in = EnvironmentService.getInstance().getContext().getContentResolver().openInputStream(uri)) {
            return in != null;
        } catch (Exception e) {
            return false;
        }
    }
}
