/*
 * Holds colour and dimension resource ids of the ui kit as int constants, each copied from the
 * generated R class when this class is initialised. The values are ids, not colours or sizes, so
 * they still have to be resolved through the app's resources before use.
 */
package app.indicator;

import com.velbevio.penta.R;

/**
 * Resource ids of the ui kit (color), taken from R.
 */
public final class ColorDimenRes {
    /**
     * Each field is a plain int; passing one where a colour value is expected compiles but draws
     * the wrong colour, so resolve it first, e.g. ContextCompat.getColor(context,
     * indicatorSelected).
     */
    public static final int indicatorNormal = R.color.indicatorNormal;
    public static final int indicatorSelected = R.color.indicatorSelected;
    public static final int toolbarDarkText = R.color.toolbarDarkText;
    public static final int toolbarLightText = R.color.toolbarLightText;
    public static final int toolbarTextShadow = R.color.toolbarTextShadow;
    public static final int messageTextColor = R.color.messageTextColor;
    public static final int dialogBackground = R.color.dialogBackground;
    public static final int lineColor = R.color.lineColor;
    public static final int cellTitle = R.color.cellTitle;
    public static final int cellSecondary = R.color.cellSecondary;
    public static final int cellBackground = R.color.cellBackground;
    /**
     * cellTitleSize through cellHorizontalPadding are R.dimen ids, not colours, so they resolve
     * through a dimension lookup such as getDimensionPixelSize.
     */
    public static final int cellTitleSize = R.dimen.cellTitleSize;
    public static final int cellSubTitleSize = R.dimen.cellSubTitleSize;
    public static final int cellArrowSize = R.dimen.cellArrowSize;
    public static final int cellHorizontalPadding = R.dimen.cellHorizontalPadding;
    public static final int DEFAULT_BACKGROUND = R.color.DEFAULT_BACKGROUND;
    public static final int NORMAL_COLOR = R.color.NORMAL_COLOR;
    public static final int NORMAL_COLOR_ALT = R.color.NORMAL_COLOR_ALT;
    public static final int SELECTED_COLOR = R.color.SELECTED_COLOR;
    public static final int SELECTED_COLOR_ALT = R.color.SELECTED_COLOR_ALT;
    public static final int STROKE_COLOR = R.color.STROKE_COLOR;
    /**
     * From here the field names match the resource names exactly, so a renamed colour resource
     * breaks compilation here rather than at the call site.
     */
    public static final int background = R.color.background;
    public static final int hintText = R.color.hintText;
    public static final int labelStrokeColor = R.color.labelStrokeColor;
    public static final int labelTextColor = R.color.labelTextColor;
    public static final int mainText = R.color.mainText;
    public static final int maskColor = R.color.maskColor;
    public static final int noticeContentColor = R.color.noticeContentColor;
    public static final int primaryText = R.color.primaryText;
    public static final int secondaryText = R.color.secondaryText;
    public static final int tabUnselectColor = R.color.tabUnselectColor;
    public static final int tagNormal = R.color.tagNormal;
    public static final int tagNormalBackground = R.color.tagNormalBackground;
    public static final int tagNormalText = R.color.tagNormalText;
    public static final int tagSelected = R.color.tagSelected;
    public static final int tagSelectedBackground = R.color.tagSelectedBackground;
    public static final int tagSelectedText = R.color.tagSelectedText;
    public static final int tertiaryText = R.color.tertiaryText;
    /**
     * noticeIconSize is also an R.dimen id, not a colour.
     */
    public static final int noticeIconSize = R.dimen.noticeIconSize;
}
