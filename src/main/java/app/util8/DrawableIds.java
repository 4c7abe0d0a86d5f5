package app.util8;

import com.velbevio.penta.R;

/**
 * Drawable ids that AppHelper uses, taken from R.
 */
public final class DrawableIds {
    public static final int iconBack = R.drawable.ic_icon_back;
}
