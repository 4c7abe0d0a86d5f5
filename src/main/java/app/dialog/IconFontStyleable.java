/*
 * Republishes styleable arrays and attribute indexes from the app's R for the ui kit's custom
 * views. Each int[] is the attribute set to pass to obtainStyledAttributes, and each int after it
 * indexes the resulting TypedArray for that view only.
 */
package app.dialog;

import com.velbevio.penta.R;

/**
 * Styleable of the icon-font views, taken from R.
 */
public final class IconFontStyleable {
    /**
     * PtIconFontView_fontPath keeps its R name; the other indexes drop a ui_ prefix, so
     * PtAvatarView_size here is R.styleable.PtAvatarView_ui_ptAvatarView_size.
     */
    public static final int[] PtIconFontView = R.styleable.PtIconFontView;
    public static final int PtIconFontView_fontPath = R.styleable.PtIconFontView_fontPath;
    /**
     * An index is only valid against the TypedArray obtained with its own array; reading
     * BxProgressBar_progressType from a PtAvatarView TypedArray reads another attribute or fails.
     */
    public static final int[] BxProgressBar = R.styleable.BxProgressBar;
    public static final int BxProgressBar_progressType = R.styleable.BxProgressBar_ui_bxProgressBar_progressType;
    public static final int[] MaxHeightRecyclerView = R.styleable.MaxHeightRecyclerView;
    public static final int MaxHeightRecyclerView_maxHeight = R.styleable.MaxHeightRecyclerView_ui_maxHeightRecyclerView_maxHeight;
    /**
     * Eleven PtAvatarView indexes follow, one per declared attribute, all read from the same
     * TypedArray.
     */
    public static final int[] PtAvatarView = R.styleable.PtAvatarView;
    public static final int PtAvatarView_animationDuration = R.styleable.PtAvatarView_ui_ptAvatarView_animationDuration;
    public static final int PtAvatarView_borderColor = R.styleable.PtAvatarView_ui_ptAvatarView_borderColor;
    public static final int PtAvatarView_borderWidth = R.styleable.PtAvatarView_ui_ptAvatarView_borderWidth;
    public static final int PtAvatarView_compact = R.styleable.PtAvatarView_ui_ptAvatarView_compact;
    public static final int PtAvatarView_hasMargin = R.styleable.PtAvatarView_ui_ptAvatarView_hasMargin;
    public static final int PtAvatarView_onlineStatus = R.styleable.PtAvatarView_ui_ptAvatarView_onlineStatus;
    public static final int PtAvatarView_showBorder = R.styleable.PtAvatarView_ui_ptAvatarView_showBorder;
    public static final int PtAvatarView_showFrame = R.styleable.PtAvatarView_ui_ptAvatarView_showFrame;
    public static final int PtAvatarView_showOnlinePoint = R.styleable.PtAvatarView_ui_ptAvatarView_showOnlinePoint;
    public static final int PtAvatarView_showStatusIcon = R.styleable.PtAvatarView_ui_ptAvatarView_showStatusIcon;
    public static final int PtAvatarView_size = R.styleable.PtAvatarView_ui_ptAvatarView_size;
    /**
     * Four indexes for the no-more-data view's text and spacing attributes.
     */
    public static final int[] PtNoMoreDataView = R.styleable.PtNoMoreDataView;
    public static final int PtNoMoreDataView_content = R.styleable.PtNoMoreDataView_ui_ptNoMoreDataView_content;
    public static final int PtNoMoreDataView_textColor = R.styleable.PtNoMoreDataView_ui_ptNoMoreDataView_textColor;
    public static final int PtNoMoreDataView_textWidth = R.styleable.PtNoMoreDataView_ui_ptNoMoreDataView_textWidth;
    public static final int PtNoMoreDataView_verticalSpace = R.styleable.PtNoMoreDataView_ui_ptNoMoreDataView_verticalSpace;
}
