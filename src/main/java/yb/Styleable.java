/*
 * Java constants that copy the image view's styleable entries from R under shorter names without
 * the ypp_ prefix, for code that reads its XML attributes.
 */
package yb;

import com.velbevio.penta.R;

/**
 * Styleable of YppImageView, taken from R.
 */
public final class Styleable {
    /**
     * The attribute array to pass to obtainStyledAttributes; each index constant below is a
     * position in the TypedArray it returns.
     */
    public static final int[] YppImageView = R.styleable.YppImageView;
    public static final int YppImageView_borderColor = R.styleable.YppImageView_ypp_borderColor;
    public static final int YppImageView_borderWidth = R.styleable.YppImageView_ypp_borderWidth;
    public static final int YppImageView_circleCrop = R.styleable.YppImageView_ypp_circleCrop;
    public static final int YppImageView_cornerType = R.styleable.YppImageView_ypp_cornerType;
    public static final int YppImageView_crossFadeDuration = R.styleable.YppImageView_ypp_crossFadeDuration;
    public static final int YppImageView_errorDrawable = R.styleable.YppImageView_ypp_errorDrawable;
    public static final int YppImageView_placeholder = R.styleable.YppImageView_ypp_placeholder;
    public static final int YppImageView_radius = R.styleable.YppImageView_ypp_radius;
    public static final int YppImageView_shapeMode = R.styleable.YppImageView_ypp_shapeMode;
}
