/*
 * Decides whether a media url requested by an H5 page is intercepted.
 */
package app.bridge;

import app.webview2.H5Page;

public interface MediaFilter {
    boolean intercept(H5Page page, String url);
}
