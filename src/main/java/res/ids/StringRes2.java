package res.ids;

import res.R;

/**
 * Resource ids that the login widgets use.
 */
public final class StringRes2 {
    public static final int verifySuccess = R.string.login_verify_success;
    public static final int webViewUnavailable = R.string.login_webview_unavailable;
    public static final int dialogLabel = R.string.verify_confirm;
}
