/*
 * Writes a bitmap as a full-quality JPEG to a file path and reports the resulting Uri, or the
 * error, to an optional callback on the main thread. It gets a Context from the environment
 * service and opens an output stream on the file through the content resolver. If SelectConfig's
 * enableRotate flag is set, it also registers the image with the media store and broadcasts a
 * media scan. The stream is closed in the finally block on every path.
 */
package app.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.environment.EnvironmentService;

import app.album2.SelectConfig;
import app.callback.ResultCallback;

import app.emoji.IoUtils;

import java.io.File;
import java.io.OutputStream;

public class BitmapSaver {
  public static void saveBitmap(@NonNull final Bitmap bitmap, final String path, final ResultCallback callback) {
    AppMethodBeat.i(13353);
    OutputStream outputStream = null;
    Context context = EnvironmentService.getInstance().getContext();
    // With no context or an empty path, nothing is written and the callback is never invoked.
    if (context != null && !TextUtils.isEmpty(path)) {
      File file = new File(path);
      try {
        outputStream = context.getContentResolver().
            openOutputStream(Uri.fromFile(file));
        // A recycled bitmap makes the method return silently after the stream is opened; the
        // stream is still closed, but no callback fires.
        if (bitmap.isRecycled()) {
          return;
        }
        bitmap.compress(
            Bitmap.CompressFormat.JPEG,
            100,
            outputStream
        );
        if (SelectConfig.getInstance().enableRotate) {
          // Add the image to the media store and ask the scanner to pick up the file
          final String url = MediaStore.Images.Media.insertImage(context.getContentResolver(),
              file.getAbsolutePath(), file.getName(), null);
          Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath())));
          context.sendBroadcast(intent);

          // The bitmap is recycled on both success paths, so callers must not use it afterwards.
          bitmap.recycle();
          if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
              AppMethodBeat.i(13356);
              // If insertImage returns null, the callback receives neither success nor failure.
              if (url != null) {
                callback.onSuccess(Uri.parse(url));
              }
              AppMethodBeat.o(13356);
            });
          }
        } else {
          bitmap.recycle();
          if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
              AppMethodBeat.i(13355);
              Uri fileUri = Uri.fromFile(new File(path));
              callback.onSuccess(fileUri);
              AppMethodBeat.o(13355);
            });
          }
        }
      } catch (final Exception e) {
        // Failures while opening, compressing or inserting are delivered to onFailure on the main
        // thread; the bitmap is not recycled on this path.
        e.printStackTrace();
        if (callback != null) {
          new Handler(Looper.getMainLooper()).post(() -> {
            AppMethodBeat.i(13354);
            callback.onFailure(e);
            AppMethodBeat.o(13354);
          });
        }
      } finally {
        IoUtils.INSTANCE.closeAll(outputStream);
        AppMethodBeat.o(13353);
      }
    } else {
      AppMethodBeat.o(13353);
    }
  }
}
