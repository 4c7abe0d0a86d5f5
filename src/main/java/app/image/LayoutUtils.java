package app.image;

import android.widget.FrameLayout;

/**
 * Layout parameters for children of the album's frame layouts.
 */
public class LayoutUtils {
    public static FrameLayout.LayoutParams createLayoutParams(int width, int height, int gravity) {
        return new FrameLayout.LayoutParams(width, height, gravity);
    }
}
