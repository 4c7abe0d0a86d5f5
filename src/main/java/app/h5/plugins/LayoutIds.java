package app.h5.plugins;

import com.velbevio.penta.R;

public final class LayoutIds {
    /** The overlay shown when a page fails to load. */
    public static final int layoutId = R.layout.h5_error_overlay;
}
