package app.event;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.webview.H5Container;

public class ToastUtil {
    /**
     * 在 子线程没有处理Looper的情况下是不能弹出Toast的，所以需要主动调用
     */
    public static void showToast(String msg) {
        // Off the main thread the toast is posted to the main thread's Looper, so this thread goes
        // on.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showToast(msg));
            return;
        }
        Toast.makeText(H5Container.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
