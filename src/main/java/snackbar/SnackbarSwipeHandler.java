package snackbar;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * Configures swipe dismissal for a snackbar and pauses its timeout while it is being touched.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SnackbarSwipeHandler {

    /**
     * The callback whose record is paused and resumed; while it is null, pauseTimeout and
     * resumeTimeout never match any record.
     */
    public SnackbarManager.Callback2 listener;

    public SnackbarSwipeHandler(@NonNull SwipeDismissBehavior<?> swipeDismissBehavior) {
        // Swipe thresholds and allowed swipe direction
        swipeDismissBehavior.setStartAlphaSwipeDistance(0.1f);
        swipeDismissBehavior.setEndAlphaSwipeDistance(0.6f);
        swipeDismissBehavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
    }

    public boolean isSnackbarView(View child) {
        return child instanceof BaseTransientBottomBar.SnackbarBaseLayout;
    }

    /**
     * A press that lands inside the child pauses the current record's timeout, and UP or CANCEL
     * resumes it. Resume only acts on a paused record, so an UP without a matching DOWN changes
     * nothing.
     */
    public void onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // We want to make sure that we disable any Snackbar timeouts if the
                // user is currently touching the Snackbar. We restore the timeout
                // when complete
                if (parent.isPointInChildBounds(child, (int)event.getX(),
                        (int)event.getY())) {
                    SnackbarManager.getInstance().pauseTimeout(listener);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                SnackbarManager.getInstance().resumeTimeout(listener);
                break;
        }
    }
}
