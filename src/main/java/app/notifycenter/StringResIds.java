/*
 * Holds string resource ids: four as fixed integers and two taken from the R.string class for the
 * load-error tip and system-message title.
 */
package app.notifycenter;

import com.velbevio.penta.R;

/**
 * Resource identifier constants.
 */
public final class StringResIds {
    public static final int firstStringResId = 2131821511;

    public static final int secondStringResId = 2131821611;

    public static final int thirdStringResId = 2131821612;

    public static final int fourthStringResId = 2131821619;

    public static final int loadErrorTip = R.string.notify_load_error_tip;

    public static final int systemMessageTitle = R.string.notify_system_message;
}
