package state;

import android.view.View;

import app.ui.state.StateProperty;

/**
 * The content state ("CoreState") of a StateLayout, carrying the content view.
 */
public class ViewStateProperty implements StateProperty {
    public final View view;

    public ViewStateProperty(View view) {
        this.view = view;
    }

    @Override
    public String getState() {
        return "CoreState";
    }
}
