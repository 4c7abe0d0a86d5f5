/*
 * Keeps recent network requests newest first, at most 20, in one shared instance, and passes the
 * list to a single registered listener after each record or clear. The listener receives the
 * recorder's own list, not a copy.
 */
package debug.request;

import com.velvatra.debug.menu.request.RequestItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 网络请求记录
 */
public class RequestRecorder {

    public static class InstanceHolder {
        public static RequestRecorder instance = new RequestRecorder();

        public static RequestRecorder getInstance() {
            return instance;
        }
    }

    public RequestRecorder() {}

    public static RequestRecorder getInstance() {
        return RequestRecorder.InstanceHolder.getInstance();
    }

    public List<RequestItem> requests = new ArrayList<>();
    public RequestListener listener;

    /**
     * 记录网络请求，最多保留 20 条
     */
    public void record(final Map<String, Object> request) {
        // Every cast runs before the add, so a value of the wrong type throws, is printed by the
        // catch, and leaves the list unchanged.
        try {
            RequestItem item = new RequestItem();
            item.url = (String) request.get("url");
            item.code = (Integer) request.get("code");
            item.delay = (Long) request.get("delay");
            item.header = (String) request.get("header");
            item.request = (String) request.get("request");
            item.response = (String) request.get("response");

            requests.add(0, item);
            // Adding at the front and dropping the tail discards the oldest: the 21st record
            // removes the entry recorded 20 calls before it.
            if (requests.size() > 20) requests.remove(requests.size() - 1);

            // Reading the field once makes the null check and the call use the same listener.
            RequestListener listener = this.listener;
            if (listener != null) listener.onRequestsChanged(requests);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空所有请求记录
     */
    public void clear() {
        requests.clear();
        RequestListener listener = this.listener;
        if (listener != null) listener.onRequestsChanged(requests);
    }

    /**
     * 获取当前请求记录
     */
    public List<RequestItem> getRequests(){
        return requests;
    }

    /**
     * 请求列表观察者
     */
    public void setListener(final RequestListener listener) {
        this.listener = listener;
    }
}
