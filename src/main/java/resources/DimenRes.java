package resources;

import com.velbevio.penta.R;

/**
 * Dimensions of the ui kit, taken from R.
 */
public final class DimenRes {
    public static final int labelTextSize = R.dimen.labelTextSize;
}
