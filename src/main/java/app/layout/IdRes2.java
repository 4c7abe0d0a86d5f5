package app.layout;

import com.velbevio.penta.R;

/**
 * View ids of the debug screens.
 */
public final class IdRes2 {
    public static final int floating_icon = R.id.floating_icon;
    public static final int floating_env = R.id.floating_env;
}
