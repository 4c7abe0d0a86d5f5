/*
 * Holds the H5 page and loading layout ids taken from R.
 */
package h5res;

import com.velbevio.penta.R;

public final class Layouts {
    public static final int page = R.layout.h5_page;
    public static final int loading = R.layout.h5_loading;
}
