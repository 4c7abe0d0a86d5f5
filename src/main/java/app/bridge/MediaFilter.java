package app.bridge;

import app.webview2.H5Page;

public interface MediaFilter {
    boolean accept(H5Page bridgePage, String path);
}
