package app.layout;

import com.velbevio.penta.R;

/**
 * Colours of the request log's result codes.
 */
public final class DialogResources {
    public static final int dialogTitleResId = R.color.debug_dialog_title;
    public static final int dialogMessageResId = R.color.debug_dialog_message;
}
