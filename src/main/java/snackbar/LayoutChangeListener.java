/*
 * Declares a callback receiving a view and its new left, top, right and bottom bounds.
 */
package snackbar;

import android.view.View;

import androidx.annotation.RestrictTo;

/**
 * Listener for layout change events
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface LayoutChangeListener {
    void onLayoutChange(View view, int left, int top, int right, int bottom);
}
