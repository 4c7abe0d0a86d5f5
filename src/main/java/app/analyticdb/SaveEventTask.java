package app.analyticdb;

import com.velvatra.yppanalytic.sdk.bean.AnalyticBean;
import com.velvatra.yppanalytic.sdk.bean.AnalyticField;

import java.util.Map;

import app.analytics2.AnalyticDecorator;
import app.core.AnalyticsManager;
import tracking.AnalyticDispatcher;

/**
 * Turns one event's parameters into an AnalyticBean (device and user header from
 * AnalyticDecorator), saves it in the current cache (flush or forced sends at once) and hands it
 * to the AnalyticDispatcher listeners.
 */
public class SaveEventTask implements Runnable {
    private final Map<String, String> params;
    private final boolean flush;
    private final boolean forced;

    public SaveEventTask(Map<String, String> params, boolean flush, boolean forced) {
        this.params = params;
        this.flush = flush;
        this.forced = forced;
    }

    @Override
    public void run() {
        AnalyticBean bean = AnalyticDecorator.getInstance().createAnalyticBean();
        if (params != null) {
            bean.setEvent_id(params.get(AnalyticField.EVENT_ID.value));
            bean.setPage(params.get(AnalyticField.PAGE.value));
            bean.setPageId(params.get(AnalyticField.PAGEID.value));
            bean.setElementId(params.get(AnalyticField.ELEMENTID.value));
            bean.setArg1(params.get(AnalyticField.ARG1.value));
            bean.setArg2(params.get(AnalyticField.ARG2.value));
            bean.setArg3(params.get(AnalyticField.ARG3.value));
            bean.setArgs(params.get(AnalyticField.ARGS.value));
        }
        AnalyticsManager.getInstance().getProvider().saveEntity(bean, flush || forced);
        AnalyticDispatcher.getInstance().dispatch(bean);
    }
}
