package app.h5bridge;

import android.webkit.JavascriptInterface;

import com.velvatra.android.h5container.core.H5Event;

import app.webview2.H5Page;

/**
 * The bridge a page's WebView holds; also reachable from the page as YppJsBridge.
 */
public class JsBridgeContext extends H5BridgeBase {

    public JsBridgeContext(H5Page host) {
        super(host);
    }

    /**
     * YppJsBridge.call(json): the same message the prompt channel carries.
     */
    @JavascriptInterface
    public void call(String message) {
        H5Event event = H5Event.toH5Event(message);
        if (event != null && host != null) {
            host.runOnUiThread(() -> dispatch(event));
        }
    }
}
