package tracking;

import com.velvatra.yppanalytic.sdk.bean.AnalyticBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands every saved analytics event to the registered listeners (CommonbizInit mirrors some of
 * them to VolcEngine).
 */
public class AnalyticDispatcher {
    private static final AnalyticDispatcher INSTANCE = new AnalyticDispatcher();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public interface Listener {
        void onEvent(AnalyticBean bean);
    }

    public static AnalyticDispatcher getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void dispatch(AnalyticBean bean) {
        for (Listener listener : listeners) {
            listener.onEvent(bean);
        }
    }
}
