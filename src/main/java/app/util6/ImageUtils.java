/*
 * Captures a WebView and saves the picture. captureWebView draws the view into a bitmap.
 * saveScreenshot writes that bitmap as a PNG under a storage directory and hands the file to
 * ImageSaver, and md5 supplies the file name from the current time.
 */
package app.util6;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Build;
import android.webkit.WebView;

import com.bx.calmelor.trace.core.AppMethodBeat;

import media.save.ImageSaver;

import storage.StorageManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

public class ImageUtils {
    /**
     * Returns the lower-case hex MD5 of the UTF-8 bytes, or an empty string if hashing fails or
     * the input is null.
     */
    public static String md5(String inputText) {
        AppMethodBeat.i(6867);
        String hex;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Both branches encode as UTF-8; the name lookup serves releases below API 19, where
            // StandardCharsets is unavailable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                digest.update(inputText.getBytes(StandardCharsets.UTF_8));
            } else {
                digest.update(inputText.getBytes("UTF-8"));
            }
            byte[] bytes = digest.digest();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // Pads single-digit bytes with a leading zero, so 0x0a becomes "0a" and the 16
                // bytes always give 32 characters.
                if (Integer.toHexString(bytes[i] & 255).length() == 1) {
                    builder.append("0");
                    builder.append(Integer.toHexString(bytes[i] & 255));
                } else {
                    builder.append(Integer.toHexString(bytes[i] & 255));
                }
            }
            hex = builder.toString();
        } catch (Exception e) {
            AppMethodBeat.o(6867);
            return "";
        }
        AppMethodBeat.o(6867);
        return hex;
    }

    public static Bitmap captureWebView(WebView webView) {
        AppMethodBeat.i(6865);
        Bitmap bitmap = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Draw the WebView itself at its full, zoom-scaled content height
                float scale = webView.getScale();
                // A zero width, as for a view not yet laid out, is raised to 1 because
                // Bitmap.createBitmap rejects zero dimensions.
                int width = webView.getWidth();
                if (width == 0) {
                    width = 1;
                }
                // Height is content height times zoom scale, rounded: 1000 at scale 1.5 gives
                // 1500.5, cut to 1500. A zero height still throws IllegalArgumentException, which
                // is caught below and yields null, as does running out of memory.
                bitmap = Bitmap.createBitmap(width, (int) (((float) webView.getContentHeight()) * scale + 0.5), Bitmap.Config.ARGB_8888);
                webView.draw(new Canvas(bitmap));
            } else {
                // Below API 21 the recorded Picture supplies both dimensions; an empty picture
                // returns null instead of an invalid bitmap.
                Picture capturePicture = webView.capturePicture();
                int pictureWidth = capturePicture.getWidth();
                int height = capturePicture.getHeight();
                if (pictureWidth > 0 && height > 0) {
                    bitmap = Bitmap.createBitmap(pictureWidth, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    capturePicture.draw(canvas);
                } else {
                    AppMethodBeat.o(6865);
                    return null;
                }
            }
            AppMethodBeat.o(6865);
            return bitmap;
        } catch (OutOfMemoryError e) {
            AppMethodBeat.o(6865);
            return null;
        } catch (IllegalArgumentException e) {
            AppMethodBeat.o(6865);
            return null;
        }
    }

    public static File saveScreenshot(Context context, Bitmap bitmap) {
        AppMethodBeat.i(6866);
        if (bitmap == null) {
            AppMethodBeat.o(6866);
            return null;
        }
        // If the directory cannot be created, opening the stream throws FileNotFoundException and
        // the method returns null.
        String dirPath = StorageManager.getInstance().getDirectory(2, "BxBase", "h5Container").getFile()
                + File.separator + "LongScreenShot";
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The name is the upper-cased hash of the current millisecond time plus ".png".
        String imgName = md5("" + System.currentTimeMillis()).toUpperCase(Locale.getDefault()) + ".png";
        File realFile = new File(file, imgName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(realFile.getAbsolutePath());
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            AppMethodBeat.o(6866);
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            AppMethodBeat.o(6866);
            return null;
        } catch (Throwable e) {
            AppMethodBeat.o(6866);
            throw e;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                // The bitmap is recycled on success and on failure alike, so callers must not draw
                // it after this call.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after a successful write.
        ImageSaver.saveFromTopActivity(realFile);
        AppMethodBeat.o(6866);
        return realFile;
    }
}
