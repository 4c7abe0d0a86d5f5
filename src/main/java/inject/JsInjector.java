/*
 * Runs a script in a WebView and passes its result to the callback; a null view or script is
 * ignored.
 */
package inject;

import android.webkit.ValueCallback;
import android.webkit.WebView;

/** Runs a script in a page. */
public final class JsInjector {

    public static void inject(WebView webView, String script, ValueCallback<String> callback) {
        if (webView == null || script == null) return;
        webView.evaluateJavascript(script, callback);
    }
}
