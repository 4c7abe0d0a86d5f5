package gp;

import android.content.ClipboardManager;
import android.content.Context;

import app.util4.ClipboardUtils;

/**
 * Copies the network check's result text to the clipboard; true when the clipboard took it.
 */
public final class HostChecker {
    public static boolean checkHost(Context context, String text) {
        ClipboardUtils.copy(context, text);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard != null && clipboard.hasPrimaryClip();
    }
}
