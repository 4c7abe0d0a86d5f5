package snackbar;

import android.view.View;

import androidx.annotation.RestrictTo;

/** Listener for view attached and detached events. */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ViewAttachListener {
    /**
     * Receives the view whose window attachment changed.
     */
    void onViewAttachedToWindow(View v);
    void onViewDetachedFromWindow(View v);
}
