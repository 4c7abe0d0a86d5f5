/*
 * Copies the BadgeView attribute array and its indices from R into constants, so code can read the
 * badge's styled attributes through this class.
 */
package reddot;

import com.velbevio.penta.R;

/**
 * Styleable of BadgeView, taken from R.
 */
public final class Styleable {
    /**
     * Each index constant below points into this array, so it is only valid on a TypedArray
     * obtained with this same array.
     */
    public static final int[] BadgeView = R.styleable.BadgeView;
    public static final int BadgeView_badgeBgColor = R.styleable.BadgeView_badgeBgColor;
    public static final int BadgeView_badgeId = R.styleable.BadgeView_badgeId;
    public static final int BadgeView_badgeStrokeWidth = R.styleable.BadgeView_badgeStrokeWidth;
    public static final int BadgeView_badgeText = R.styleable.BadgeView_badgeText;
    public static final int BadgeView_badgeTextColor = R.styleable.BadgeView_badgeTextColor;
    public static final int BadgeView_badgeTextSize = R.styleable.BadgeView_badgeTextSize;
    public static final int BadgeView_badgeType = R.styleable.BadgeView_badgeType;
}
