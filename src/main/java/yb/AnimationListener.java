package yb;

import android.graphics.drawable.Drawable;

/**
 * Told when an animated image of a YppImageView starts and ends.
 */
public interface AnimationListener {
    void onAnimationStart(Drawable drawable);

    void onAnimationEnd(Drawable drawable);
}
