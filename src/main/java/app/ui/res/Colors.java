package app.ui.res;

import com.velbevio.penta.R;

/**
 * Button colours of the diagnose screen, taken from R.
 */
public final class Colors {
    public static final int button_text_disabled = R.color.ui_res_button_text_disabled;
    public static final int button_text_enabled = R.color.ui_res_button_text_enabled;
}
