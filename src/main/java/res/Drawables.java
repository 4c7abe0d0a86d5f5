/*
 * Holds the drawable id of the H5 dialog background from R.
 */
package res;

import com.velbevio.penta.R;

public final class Drawables {
    public static final int dialogBackground = R.drawable.h5_dialog_background;
}
