/*
 * Holds an expanded flag and an id hint for a view that implements Expandable, and saves or
 * restores both through a Bundle. The constructor casts its argument to View, so a non-View
 * implementation throws ClassCastException.
 */
package expandable;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Helper class for those view containers which can expand
 */
public final class ExpandableHelper {

    public boolean expanded = false;

    @IdRes
    public int expandedComponentIdHint = 0;

    @NonNull
    public final View view;

    public ExpandableHelper(Expandable expandable) {
        this.view = (View) expandable;
    }

    public final void updateParentLayout() {
        ViewParent parent = view.getParent();
        if (parent instanceof CoordinatorLayout) {
            ((CoordinatorLayout) parent).dispatchDependentViewsChanged(view);
        }
    }

    @IdRes
    public int getExpandedComponentIdHint() {
        return expandedComponentIdHint;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void onRestoreInstanceState(@NonNull Bundle state) {
        // Missing keys fall back to false and 0, so an empty Bundle leaves the helper collapsed
        // with no hint.
        expanded = state.getBoolean("expanded", false);
        expandedComponentIdHint = state.getInt("expandedComponentIdHint", 0);

        // Only a restored expanded state makes an enclosing CoordinatorLayout recheck the views
        // that depend on this one; restoring collapsed notifies nothing.
        if (expanded) {
            updateParentLayout();
        }
    }

    @NonNull
    public Bundle onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putBoolean("expanded", expanded);
        state.putInt("expandedComponentIdHint", expandedComponentIdHint);
        return state;
    }

    public void setExpandedComponentIdHint(@IdRes int id) {
        expandedComponentIdHint = id;
    }
}
