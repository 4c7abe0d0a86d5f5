package app.layout;

import com.velbevio.penta.R;

/**
 * Arrays of the debug screens.
 */
public final class LayoutResources {
    public static final int debugMenuItems = R.array.debug_menu_items;
}
