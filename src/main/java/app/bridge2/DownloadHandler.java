package app.bridge2;

import com.bx.calmelor.trace.core.AppMethodBeat;

import app.webview2.H5Page;

import app.download2.DownloadHelper;

import app.bridge.OnMediaClickListener;

import app.toast.ToastUtils2;

public class DownloadHandler implements OnMediaClickListener {
    @Override
    public void onMediaClick(H5Page webPage, String imageUrl, String imageTitle) {
        AppMethodBeat.i(1161);
        try {
            new DownloadHelper(webPage.getActivity()).download(imageUrl, imageTitle);
            ToastUtils2.showIcon("已添加到下载任务");
        } catch (Throwable th) {
            th.printStackTrace();
            ToastUtils2.showIcon("下载失败");
        }
        AppMethodBeat.o(1161);
    }
}
