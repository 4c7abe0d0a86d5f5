package themeres;

import com.velbevio.penta.R;

/**
 * Theme attributes that ThemeUtils reads: the view's own theme and the theme overlay.
 */
public final class AttrIds {
    public static final int attrTheme = R.attr.theme;
    public static final int overlayAttr = R.attr.materialThemeOverlay;
}
