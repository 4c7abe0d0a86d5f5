package app.layout;

import com.velbevio.penta.R;

/**
 * Icons of the debug screens' JSON viewer.
 */
public final class IconResources {
    public static final int jvi_string_open_icon = R.drawable.jvi_string_open_icon;
    public static final int jvi_string_close_icon = R.drawable.jvi_string_close_icon;
}
