/*
 * String ids from R for the H5 toolbar's back, close, more and help buttons, named as icons.
 */
package res;

import com.velbevio.penta.R;

/** Texts of the H5 toolbar buttons. */
public final class ResourceIds {
    public static final int iconBack = R.string.h5_toolbar_back;
    public static final int iconClose = R.string.h5_toolbar_close;
    public static final int iconMore = R.string.h5_toolbar_more;
    public static final int iconHelp = R.string.h5_toolbar_help;
}
