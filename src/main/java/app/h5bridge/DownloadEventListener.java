/*
 * Forwards WebView download requests to the page's bridge as an event, so a plugin filed under
 * that action handles the download.
 */
package app.h5bridge;

import android.webkit.DownloadListener;

import com.velvatra.android.h5container.core.H5Event;

/**
 * Turns a WebView download into an "action_download" event for DownloadPlugin.
 */
public class DownloadEventListener implements DownloadListener {

    public final H5BridgeBase bridge;

    public DownloadEventListener(H5BridgeBase bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only url, mimetype and contentLength are passed on; userAgent and contentDisposition are
        // dropped.
        H5Event event = new H5Event("action_download");
        event.addParam("url", url);
        event.addParam("mimetype", mimetype);
        event.addParam("contentLength", contentLength);
        bridge.dispatch(event);
    }
}
