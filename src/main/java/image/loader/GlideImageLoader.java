package image.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bx.calmelor.trace.core.AppMethodBeat;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

/**
 * Glide 图片加载实现
 */
public class GlideImageLoader implements ImageLoader {

    /**
     * Same chain as loadThumbnail, except that asDrawable() follows with(context) where
     * loadThumbnail calls asBitmap().
     */
    @Override
    public void loadImage(Context context, int width, int height, ImageView view, Uri uri) {
        AppMethodBeat.i(12612);
        // The Uri goes to load and the target view to into, the last call of the chain.
        Glide.with(context)
                .asDrawable().load(uri)
                .apply(new RequestOptions()
                        .override(width, height)
                        .priority(Priority.HIGH)
                        .fitCenter()
                )
                .into(view);
        AppMethodBeat.o(12612);
    }

    @Override
    public void loadWithPlaceholder(Context context, int size, Drawable placeholder, ImageView view, Uri uri) {
        AppMethodBeat.i(12602);
        // size is passed as both arguments of override, and the placeholder goes to placeholder.
        Glide.with(context)
                .asBitmap().load(uri)
                .apply(new RequestOptions()
                        .override(size, size)
                        .placeholder(placeholder)
                        .centerCrop()
                )
                .into(view);
        AppMethodBeat.o(12602);
    }

    /**
     * Differs from loadImage only in calling asBitmap() instead of asDrawable().
     */
    @Override
    public void loadThumbnail(Context context, int width, int height, ImageView view, Uri uri) {
        AppMethodBeat.i(12608);
        Glide.with(context)
                .asBitmap().load(uri)
                .apply(new RequestOptions()
                        .override(width, height)
                        .priority(Priority.HIGH)
                        .fitCenter()
                )
                .into(view);
        AppMethodBeat.o(12608);
    }
}
