/*
 * Callback that receives an activity result as a request code, a result code and the returned
 * intent data.
 */
package app.webview2;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
