/*
 * Callback that downloads a media url from an H5 page under a file name.
 */
package app.bridge;

import app.webview2.H5Page;

public interface OnMediaClickListener {
    void download(H5Page page, String url, String fileName);
}
