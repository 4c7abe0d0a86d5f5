package app.event;

import android.os.Looper;
import android.widget.Toast;

import app.webview.H5Container;

public class ToastUtil {
    /**
     * 在 子线程没有处理Looper的情况下是不能弹出Toast的，所以需要主动调用
     */
    public static void showToast(String msg) {
        // Off the main thread a Looper is prepared so the Toast can be built; loop then blocks
        // this thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Looper.prepare();
        }
        Toast.makeText(H5Container.getApplication(), msg, Toast.LENGTH_SHORT).show();
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Looper.loop();
        }
    }
}
