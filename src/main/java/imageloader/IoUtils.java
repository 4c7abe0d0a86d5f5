package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.UriPathResolver;

/**
 * Loads images off the main thread.
 */
public final class IoUtils {

    private IoUtils() {
    }

    /**
     * Decodes the image at input on a background thread and reports on the main thread, with
     * output's path as the path for the edited image.
     */
    public static void loadBitmap(Context context, Uri input, Uri output, BitmapLoadCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            try (InputStream in = context.getContentResolver().openInputStream(input)) {
                Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    throw new IOException("Can't decode " + input);
                }
                String inputPath = "file".equals(input.getScheme())
                        ? input.getPath() : UriPathResolver.INSTANCE.getFilePath(context, input);
                main.post(() -> callback.onLoaded(bitmap, inputPath, output.getPath()));
            } catch (Exception e) {
                main.post(() -> callback.onFailure(e));
            }
        });
        executor.shutdown();
    }
}
