/*
 * Pairs two styleable arrays with their attribute indexes: the check view's size, number text size
 * and colour, and its checked and unchecked icons, then the round image view's corner radius. Each
 * index only works with its own array.
 */
package res;

/**
 * Attributes of the album check mark view.
 */
public final class StyleableRes {
    public static final int[] CheckView = R.styleable.CheckView;
    public static final int CheckView_size = R.styleable.CheckView_size;
    public static final int CheckView_numTextSize = R.styleable.CheckView_numTextSize;
    public static final int CheckView_numTextColor = R.styleable.CheckView_numTextColor;
    public static final int CheckView_checkedIcon = R.styleable.CheckView_checkedIcon;
    public static final int CheckView_uncheckedIcon = R.styleable.CheckView_uncheckedIcon;
    public static final int[] ROUND_IMAGE_VIEW = R.styleable.RoundImageView;
    public static final int ROUND_IMAGE_VIEW_CORNER_RADIUS = R.styleable.RoundImageView_round_corner_radius;
}
