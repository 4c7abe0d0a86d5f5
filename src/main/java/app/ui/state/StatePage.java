package app.ui.state;

import android.content.Context;
import android.view.View;

/**
 * One page of a {@link com.velvatra.android.statemanager.StateLayout}: it inflates
 * {@link #getLayoutId()}, finds its views in {@link #initViews(View)} and shows a
 * {@link StateProperty} of its state name in {@link #bind(StateProperty)}.
 */
public abstract class StatePage<T extends StateProperty> implements StateProperty {

    /** Receives the clicks a page forwards under an event name. */
    public interface OnStateClickListener {
        void onClick(String event, View view);
    }

    public Context context;
    public OnStateClickListener clickListener;
    public View view;
    public StateProperty property;

    public abstract int getLayoutId();

    public abstract void initViews(View view);

    public void bind(StateProperty property) {
        this.property = property;
    }

    public void startAnimation() {
    }

    public void stopAnimation() {
    }

    public Context getContext() {
        return context;
    }
}
