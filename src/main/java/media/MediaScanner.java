package media;

import android.content.Intent;
import android.net.Uri;

import com.velvatra.environment.EnvironmentService;

/**
 * Tells the system's media scanner about a new file, so the album lists it.
 */
public final class MediaScanner {
    private MediaScanner() {
    }

    public static void scanFile(Uri uri) {
        EnvironmentService.getInstance().getContext()
                .sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }
}
