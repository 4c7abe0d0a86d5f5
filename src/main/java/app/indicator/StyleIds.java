package app.indicator;

import com.velbevio.penta.R;

/**
 * Resource ids of the ui kit (style), taken from R.
 */
public final class StyleIds {
    public static final int dialogAnimation = R.style.dialogAnimation;
    public static final int dialogTheme = R.style.dialogTheme;
    public static final int loadingDialogTheme = R.style.loadingDialogTheme;
    public static final int LuxTextFiledStyleDefault = R.style.LuxTextFiledStyleDefault;
}
