/*
 * A Glide listener that feeds ImageLoadMonitor: a failed load counts as failed and a ready
 * resource as loaded. Both methods return false, so Glide still runs the target's own success or
 * error handling.
 */
package y3;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Reports each image load of a view to the {@link ImageLoadMonitor}; it never consumes the event.
 */
public class MonitorRequestListener implements RequestListener<Drawable> {
    public final View view;

    public MonitorRequestListener(View view) {
        this.view = view;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        ImageLoadMonitor.report(false);
        // Returning false lets Glide go on to show the error drawable on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        ImageLoadMonitor.report(true);
        return false;
    }
}
