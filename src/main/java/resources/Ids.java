package resources;

import com.velbevio.penta.R;

public final class Ids {
    /** Holds a page's full-screen video view. */
    public static final int customContainer = R.id.h5_custom_container;
}
