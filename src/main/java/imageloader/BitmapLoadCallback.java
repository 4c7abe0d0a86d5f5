package imageloader;

import android.graphics.Bitmap;

/**
 * Result of {@link IoUtils#loadBitmap}: the decoded bitmap with the input's path and the path the
 * edited image is to be written to, or the failure.
 */
public interface BitmapLoadCallback {
    void onLoaded(Bitmap bitmap, String imageInputPath, String thumbPath);

    void onFailure(Exception bitmapWorkerException);
}
