/*
 * Handles two page requests that carry a url param. action_download derives a file name and passes
 * both to the downloader registered on H5Container, and download_via_browser opens the URL with a
 * browsable ACTION_VIEW intent. Events with other actions, without params or with an empty url do
 * nothing.
 */
package com.velvatra.android.h5container.plugin;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.h5container.core.H5Event;

import app.webview2.TagCollector;

import app.bridge.OnMediaClickListener;

import app.webview.H5Container;

import h5.factory.AlriLix;

import app.util6.StringUtils;

import app.h5bridge.H5BridgeBase;

/**
 * 页面下载任务
 */

public class DownloadPlugin extends AlriLix {
    public static final String ACTION_DOWNLOAD = "action_download";
    public static final String ACTION_DOWNLOAD_VIA_BROWSER = "download_via_browser";

    @Override
    public void onPrepare(TagCollector collector) {
        AppMethodBeat.i(5721);
        collector.addTag(ACTION_DOWNLOAD);
        collector.addTag(ACTION_DOWNLOAD_VIA_BROWSER);
        AppMethodBeat.o(5721);
    }

    @Override
    public void handleEvent(H5BridgeBase tag, H5Event event) {
        AppMethodBeat.i(5722);
        JSONObject params;
        // The params assignment inside the condition runs only after the action matches, so params
        // is set only for this branch.
        if (ACTION_DOWNLOAD.equals(event.action) && (params = event.params) != null) {
            String url = params.getString("url");
            if (TextUtils.isEmpty(url)) {
                AppMethodBeat.o(5722);
                return;
            }
            try {
                String fileName = url.substring(url.lastIndexOf("/") + 1);
                if (TextUtils.isEmpty(fileName)) {
                    // The fallback name is the current time in milliseconds as a decimal string.
                    fileName = System.currentTimeMillis() + "";
                }
                OnMediaClickListener downloader = H5Container.getFileDownloader();
                // With no file downloader registered, nothing is downloaded and no error is raised.
                if (downloader != null) {
                    downloader.download(h5Context, url, fileName);
                }
            } catch (Exception e) {
                // Any failure while naming or starting the download is logged and dropped, and the
                // event still completes normally.
                e.printStackTrace();
            }
        } else if (ACTION_DOWNLOAD_VIA_BROWSER.equals(event.action) && event.params != null) {
            String url = event.params.getString("url");
            downloadByBrowser(url);
        }
        AppMethodBeat.o(5722);
    }

    private void downloadByBrowser(String url) {
        AppMethodBeat.i(5724);
        if (StringUtils.isEmpty(url)) {
            AppMethodBeat.o(5724);
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The browsable category limits the match to activities that may be opened from a
            // link.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            h5Context.getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(5724);
    }
}
