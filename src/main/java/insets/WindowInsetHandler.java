package insets;

import android.graphics.Rect;

/** A container that takes the system window insets (status bar, navigation bar, cutout). */
public interface WindowInsetHandler {

    /** @return true when the insets were used up */
    boolean applyWindowInsets(Rect insets);

    /** @param insetsObject the platform's WindowInsets, or a WindowInsetsCompat */
    boolean applyInsetsObject(Object insetsObject);
}
