/*
 * Republishes string ids from the app's R for the ui kit's state texts, expand and collapse
 * strings and gender labels.
 */
package app.dialog;

import com.velbevio.penta.R;

/**
 * Resource ids of the ui kit (string), taken from R.
 */
public final class StringRes2 {
    public static final int blue_default_empty_state_text = R.string.blue_default_empty_state_text;
    public static final int blue_default_loading_state_text = R.string.blue_default_loading_state_text;
    public static final int blue_default_network_error_state_subtitle = R.string.blue_default_network_error_state_subtitle;
    public static final int blue_default_network_error_state_title = R.string.blue_default_network_error_state_title;
    /**
     * As with the colour constants, each value is a resource id, so show it through getString or a
     * setText overload that takes an id rather than concatenating the number.
     */
    public static final int collapseIcon = R.string.collapseIcon;
    public static final int expandIcon = R.string.expandIcon;
    public static final int gender_label_0 = R.string.gender_label_0;
    public static final int gender_label_1 = R.string.gender_label_1;
}
