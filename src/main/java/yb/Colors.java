package yb;

import com.velbevio.penta.R;

/**
 * Colours of the image view, taken from R.
 */
public final class Colors {
    public static final int defaultBorderColor = R.color.ypp_default_border_color;
}
