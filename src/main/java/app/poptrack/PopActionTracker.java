package app.poptrack;

import com.velvatra.android.pt.basecontainer.pop.model.PopActionRequest;

import popcore.PopActions;

/**
 * Reports that a pop-up was shown, through the pop action handler.
 */
public class PopActionTracker {

    private static final PopActionTracker INSTANCE = new PopActionTracker();

    public static PopActionTracker getInstance() {
        return INSTANCE;
    }

    public void report(PopActionRequest request) {
        PopActions.getHandler().sendAction(request);
    }
}
