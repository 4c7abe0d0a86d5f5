/*
 * Shows a message as an icon toast.
 */
package app.util3;

import app.toast.ToastUtils2;

/**
 * description: 信息工具类
 */
public class MessageUtils {

    public static void show(String msg) {
        showMessage(false, msg);
    }

    /**
     * The flag is ignored, and every message is shown the same way.
     */
    public static void showMessage(boolean flag, String msg) {
        ToastUtils2.showIcon(msg);
    }
}
