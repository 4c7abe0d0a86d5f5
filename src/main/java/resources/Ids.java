package resources;

import com.velbevio.penta.R;

/**
 * View ids of the ui kit, taken from R.
 */
public final class Ids {
    public static final int itemText = R.id.itemText;
}
