/*
 * String resource ids of the ui kit, copied from R; each is an id to pass to getString, not the
 * text itself, and a removed string resource stops this class compiling.
 */
package app.indicator;

import com.velbevio.penta.R;

/**
 * Resource ids of the ui kit (string), taken from R.
 */
public final class StringIds {
    public static final int failureIcon = R.string.failureIcon;
    public static final int lux_dialog_confirm = R.string.lux_dialog_confirm;
    public static final int successIcon = R.string.successIcon;
    public static final int cellArrowIcon = R.string.cellArrowIcon;
    public static final int arrowIcon = R.string.arrowIcon;
    public static final int iconArrowRight = R.string.iconArrowRight;
    public static final int iconClose = R.string.iconClose;
    public static final int ellipsisSuffix = R.string.ellipsisSuffix;
}
