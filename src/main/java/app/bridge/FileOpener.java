/*
 * Callback that opens a scheme string with the given Android context.
 */
package app.bridge;

import android.content.Context;

public interface FileOpener {
    void open(Context context, String scheme);
}
