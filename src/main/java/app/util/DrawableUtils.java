package app.util;

import android.graphics.drawable.Drawable;

/**
 * Drawable checks for the views.
 */
public final class DrawableUtils {

    /** True when there is no drawable to show. */
    public static boolean isEmpty(Drawable drawable) {
        return drawable == null;
    }
}
