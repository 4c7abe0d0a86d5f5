/*
 * Callback the recorder invokes with its request list after each record or clear.
 */
package debug.request;

import com.velvatra.debug.menu.request.RequestItem;

import java.util.List;

/**
 * 请求列表接收事件
 */
public interface RequestListener {

    void onRequestsChanged(final List<RequestItem> requests);
}
