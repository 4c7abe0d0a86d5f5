package app.layout;

import com.velbevio.penta.R;

/**
 * Texts of the debug screens' JSON viewer.
 */
public final class TextResources {
    public static final int jvi_iv_open_icon_desc = R.string.jvi_iv_open_icon_desc;
    public static final int jvi_iv_close_icon_desc = R.string.jvi_iv_close_icon_desc;
}
