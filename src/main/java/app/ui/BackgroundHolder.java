package app.ui;

import android.graphics.drawable.Drawable;

/**
 * Model that carries the background a {@link DrawableView} shows.
 */
public interface BackgroundHolder {

    Drawable getBackgroundDrawable();
}
