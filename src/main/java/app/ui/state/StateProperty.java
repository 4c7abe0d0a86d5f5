package app.ui.state;

/**
 * A state that a {@link com.velvatra.android.statemanager.StateLayout} can show, named by
 * {@link #getState()}.
 */
public interface StateProperty {
    String getState();
}
