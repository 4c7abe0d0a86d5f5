/*
 * Holds the H5 loading drawable id taken from R.
 */
package h5res;

import com.velbevio.penta.R;

public final class Drawables {
    public static final int loading = R.drawable.h5_loading;
}
