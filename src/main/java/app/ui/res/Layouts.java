package app.ui.res;

import com.velbevio.penta.R;

/**
 * Layouts of the mine and network check screens, taken from R.
 */
public final class Layouts {
    public static final int activity_mine = R.layout.activity_mine;
    public static final int activity_net_diagnose = R.layout.activity_net_diagnose;
}
