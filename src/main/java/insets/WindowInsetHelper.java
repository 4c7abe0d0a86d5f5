/*
 * The constructor routes the container's inset callbacks to its WindowInsetHandler. dispatchObject
 * turns a platform or compat insets object into a Rect of system window insets. It then passes
 * that Rect to dispatchRect, which offers it to each child in order and reports whether any child
 * used it.
 */
package insets;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Hands the system window insets of a container to its children: a child that is itself a
 * WindowInsetHandler gets them passed on, a child that fits system windows gets them as padding.
 */
public class WindowInsetHelper {

    /**
     * When the handler reports the insets used, the listener returns them with the system window
     * part consumed; otherwise it returns them unchanged.
     */
    public WindowInsetHelper(ViewGroup container, WindowInsetHandler handler) {
        ViewCompat.setOnApplyWindowInsetsListener(container, (v, insets) ->
                handler.applyInsetsObject(insets) ? insets.consumeSystemWindowInsets() : insets);
    }

    public boolean dispatchRect(ViewGroup container, Rect insets) {
        boolean consumed = false;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof WindowInsetHandler) {
                // Each handler child gets its own Rect copy, so a child that changes it can't
                // alter what later children receive.
                consumed |= ((WindowInsetHandler) child).applyWindowInsets(new Rect(insets));
            } else if (child.getFitsSystemWindows()) {
                // This replaces the child's own padding with the insets.
                child.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                consumed = true;
            }
        }
        return consumed;
    }

    public boolean dispatchObject(ViewGroup container, Object insetsObject) {
        // Any object other than a platform WindowInsets must already be a WindowInsetsCompat.
        WindowInsetsCompat insets = insetsObject instanceof WindowInsets
                ? WindowInsetsCompat.toWindowInsetsCompat((WindowInsets) insetsObject)
                : (WindowInsetsCompat) insetsObject;
        return dispatchRect(container, new Rect(insets.getSystemWindowInsetLeft(),
                insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(),
                insets.getSystemWindowInsetBottom()));
    }
}
