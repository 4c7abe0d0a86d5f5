package popcore;

import com.velvatra.android.pt.basecontainer.pop.model.PopActionRequest;

/**
 * Hands on the report that a pop-up of a scene has ended.
 */
public interface PopActionHandler {

    void sendAction(PopActionRequest request);
}
