/*
 * Loads the image at a url into an ImageView, given an integer placeholder.
 */
package app.bridge;

import android.widget.ImageView;

public interface ImageLoader {
    void load(ImageView imageView, String url, int placeholder);
}
