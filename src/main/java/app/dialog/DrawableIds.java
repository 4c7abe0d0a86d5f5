package app.dialog;

import com.velbevio.penta.R;

/**
 * Resource ids of the ui kit (drawable), taken from R.
 */
public final class DrawableIds {
    public static final int ic_empty_state_face = R.drawable.ic_empty_state_face;
    public static final int ic_empty_state_internet = R.drawable.ic_empty_state_internet;
    public static final int refresh_progress = R.drawable.refresh_progress;
}
