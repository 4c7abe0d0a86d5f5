package app.bridge;

import app.webview2.H5Page;

public interface UrlInterceptor {
    boolean intercept(H5Page page, String url);
}
