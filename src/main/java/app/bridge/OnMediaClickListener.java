package app.bridge;

import app.webview2.H5Page;

public interface OnMediaClickListener {
    void onMediaClick(H5Page bridgePage, String url, String path);
}
