package image.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * 图片加载接口
 */
public interface ImageLoader {

    /**
     * 加载图片，没有占位符
     */
    void loadThumbnail(final Context context, final int width, final int height, final ImageView view, final Uri uri);

    /**
     * 加载图片，指定占位符
     */
    void loadWithPlaceholder(final Context context, final int size, final Drawable placeholder, final ImageView view, final Uri uri);

    /**
     * 加载图片，没有占位符
     */
    void loadImage(final Context context, final int width, final int height, final ImageView view, final Uri uri);
}
