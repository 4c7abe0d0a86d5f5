/*
 * Exposes the background drawable id of an H5 action menu item.
 */
package resource;

import com.velbevio.penta.R;

public final class Drawables {
    public static final int h5_action_menu_item_bg = R.drawable.h5_action_menu_item_bg;
}
