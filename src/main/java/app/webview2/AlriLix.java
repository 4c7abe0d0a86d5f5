/*
 * Plugin contract: declare handled event tags in onPrepare, receive the page in onInitialize, then
 * handle matching bridge events.
 */
package app.webview2;

import com.velvatra.android.h5container.core.H5Event;

import app.h5bridge.H5BridgeBase;

/**
 * 事件监听
 */
public interface AlriLix {

    void onInitialize(H5Page page);

    void onPrepare(TagCollector tagCollector);

    /**
     * 处理H5Event
     */
    void handleEvent(H5BridgeBase bridge, H5Event e);
}
