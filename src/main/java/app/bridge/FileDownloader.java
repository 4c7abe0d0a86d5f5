package app.bridge;

import app.webview2.H5Page;

public interface FileDownloader {
    void download(H5Page page, String url, String fileName);
}
