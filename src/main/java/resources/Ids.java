package resources;

import com.velbevio.penta.R;

/**
 * View ids, taken from R.
 */
public final class Ids {
    /** Holds a page's full-screen video view. */
    public static final int customContainer = R.id.h5_custom_container;
    public static final int itemText = R.id.itemText;
}
