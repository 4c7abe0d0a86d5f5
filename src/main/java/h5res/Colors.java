/*
 * Holds the H5 web view background colour id taken from R.
 */
package h5res;

import com.velbevio.penta.R;

public final class Colors {
    public static final int webViewBackground = R.color.h5_web_view_background;
}
