package app.ui.res;

import com.velbevio.penta.R;

/**
 * Dimensions of the progress views, taken from R.
 */
public final class DimenIds {
    public static final int progressTextSize = R.dimen.ui_res_progressTextSize;
}
