/*
 * Holds the attribute arrays and indexes for the two progress views' custom XML attributes. A view
 * passes an array such as userProgressView to obtainStyledAttributes, then reads each attribute
 * from the returned TypedArray at the matching index constant.
 */
package app.ui.res;

import com.velbevio.penta.R;

/**
 * Styleables of the user progress views, taken from R.
 */
public final class StyleableIds {
    public static final int[] userProgressView = R.styleable.UserProgressView;
    /**
     * Each index is valid only against its own array: the userProgress indexes go with
     * userProgressView, and the circleProgress indexes with circleProgressView.
     */
    public static final int userProgressFinishedColor = R.styleable.UserProgressView_ui_res_userProgressFinishedColor;
    public static final int userProgressUnfinishedColor = R.styleable.UserProgressView_ui_res_userProgressUnfinishedColor;
    public static final int userProgressStrokeWidth = R.styleable.UserProgressView_ui_res_userProgressStrokeWidth;
    public static final int userProgressTextColor = R.styleable.UserProgressView_ui_res_userProgressTextColor;
    public static final int userProgressTextSize = R.styleable.UserProgressView_ui_res_userProgressTextSize;
    public static final int[] circleProgressView = R.styleable.CircleProgressView;
    public static final int circleProgressFinishedColor = R.styleable.CircleProgressView_ui_res_circleProgressFinishedColor;
    public static final int circleProgressUnfinishedColor = R.styleable.CircleProgressView_ui_res_circleProgressUnfinishedColor;
    /**
     * The circle view has separate stroke widths for its finished and unfinished parts.
     */
    public static final int circleProgressFinishedStrokeWidth = R.styleable.CircleProgressView_ui_res_circleProgressFinishedStrokeWidth;
    public static final int circleProgressUnfinishedStrokeWidth = R.styleable.CircleProgressView_ui_res_circleProgressUnfinishedStrokeWidth;
}
