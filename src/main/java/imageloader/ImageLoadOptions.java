package imageloader;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.UnitTransformation;

/**
 * Image load settings shared by the thumbnail lists.
 */
public final class ImageLoadOptions {
    /** Leaves the bitmap as it is decoded. */
    public static final Transformation<Bitmap> DEFAULT = UnitTransformation.get();

    private ImageLoadOptions() {
    }
}
