/*
 * Hands the url and file name to a DownloadHelper bound to the page's activity and toasts an added
 * notice; any Throwable is printed and shown as a download-failed toast.
 */
package app.bridge2;

import com.bx.calmelor.trace.core.AppMethodBeat;

import app.webview2.H5Page;

import app.download2.DownloadHelper;

import app.bridge.OnMediaClickListener;

import app.toast.ToastUtils2;

public class DownloadHandler implements OnMediaClickListener {
    @Override
    public void download(H5Page webPage, String url, String fileName) {
        AppMethodBeat.i(1161);
        try {
            new DownloadHelper(webPage.getActivity()).download(url, fileName);
            ToastUtils2.showIcon("已添加到下载任务");
        } catch (Throwable th) {
            th.printStackTrace();
            ToastUtils2.showIcon("下载失败");
        }
        AppMethodBeat.o(1161);
    }
}
