package compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.velvatra.android.luxalbum.model.AlbumItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Re-encodes picked images as JPEG in the cache folder before they are cropped or sent. The more
 * images are picked, the lower the quality, so a large pick stays small.
 */
public class ImageCompressor {

    /**
     * 90 for one image, 5 less for each further one, never below 60.
     */
    public static int computeQuality(Context context, int count) {
        return Math.max(60, 95 - 5 * Math.max(1, count));
    }

    public static int computeRatio(Context context, int count) {
        return computeQuality(context, count);
    }

    /**
     * Compresses in the background; an image that can't be read keeps its original file. The
     * callback gets the items in the same order.
     */
    public static void compress(Context context, ArrayList<AlbumItem> items, int quality, CompressCallback callback) {
        Observable.fromCallable(() -> {
            ArrayList<AlbumItem> output = new ArrayList<>();
            File dir = new File(context.getCacheDir(), "compress");
            dir.mkdirs();
            for (AlbumItem item : items) {
                File target = new File(dir, "img_" + item.id + "_" + quality + ".jpg");
                if (encode(context, item, target, quality)) {
                    item.path = target.getAbsolutePath();
                    item.cropUri = Uri.fromFile(target);
                }
                output.add(item);
            }
            return output;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onCompressed, error -> callback.onCompressed(items));
    }

    private static boolean encode(Context context, AlbumItem item, File target, int quality) {
        Uri source = item.cropUri != null ? item.cropUri : item.uri;
        if (source == null) {
            return false;
        }
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return false;
            }
            try (FileOutputStream out = new FileOutputStream(target)) {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } finally {
                bitmap.recycle();
            }
        } catch (Exception e) {
            return false;
        }
    }
}
