package app.indicator;

import com.velbevio.penta.R;

/**
 * Theme attributes of the ui kit, taken from R.
 */
public final class ThemeAttrs {
    public static final int tabSelectColor = R.attr.tabSelectColor;
}
