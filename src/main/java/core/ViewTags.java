package core;

import com.velbevio.penta.R;

/**
 * View tag keys, taken from R.
 */
public final class ViewTags {
    public static final int noRecycle = R.id.noRecycle;
}
