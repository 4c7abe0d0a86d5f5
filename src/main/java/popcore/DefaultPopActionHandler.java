package popcore;

import app.pop.PopApi;

import com.elralix.net.lift.ResultSubscriber;
import com.velvatra.android.pt.basecontainer.pop.model.PopActionRequest;

/**
 * Reports a pop action to the server through PopApi; the answer is not used.
 */
public class DefaultPopActionHandler implements PopActionHandler {

    @Override
    public void sendAction(PopActionRequest request) {
        PopApi.performPopAction(request).subscribe(new ResultSubscriber<Boolean>());
    }
}
