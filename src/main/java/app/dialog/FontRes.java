package app.dialog;

import com.velbevio.penta.R;

/**
 * Font resources of the ui kit, taken from R.
 */
public final class FontRes {
    public static final int din = R.font.din_alternate_bold;
}
