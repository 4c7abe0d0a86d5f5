package stateevent;

import android.view.View;

/**
 * Listener of a StateLayout's state events, such as "BxNetErrorState_CLICK".
 */
public interface ClickListener {
    void onStateEvent(String event, View view);
}
