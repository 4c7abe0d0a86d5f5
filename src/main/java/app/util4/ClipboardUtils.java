/*
 * Copies text to the system clipboard as a plain-text clip with no label. copy is the String form
 * of copyText.
 */
package app.util4;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts plain text on the system clipboard.
 */
public class ClipboardUtils {

    public static void copyText(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The service lookup can give null, and then nothing is copied and no error is raised.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    public static void copy(Context context, String text) {
        copyText(context, text);
    }
}
