package app.layout;

import com.velbevio.penta.R;

/**
 * Layouts of the debug screens.
 */
public final class LayoutRes2 {
    public static final int view_en_floating = R.layout.view_en_floating;
}
