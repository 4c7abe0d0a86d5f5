/*
 * Sets a view's background to the given drawable; passing null clears it.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * View helpers for the views.
 */
public final class ViewUtils {

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
