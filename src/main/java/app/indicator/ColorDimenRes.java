package app.indicator;

import com.velbevio.penta.R;

/**
 * Resource ids of the ui kit (color), taken from R.
 */
public final class ColorDimenRes {
    public static final int indicatorNormal = R.color.indicatorNormal;
    public static final int indicatorSelected = R.color.indicatorSelected;
    public static final int toolbarDarkText = R.color.toolbarDarkText;
    public static final int toolbarLightText = R.color.toolbarLightText;
    public static final int toolbarTextShadow = R.color.toolbarTextShadow;
    public static final int messageTextColor = R.color.messageTextColor;
    public static final int dialogBackground = R.color.dialogBackground;
    public static final int lineColor = R.color.lineColor;
}
