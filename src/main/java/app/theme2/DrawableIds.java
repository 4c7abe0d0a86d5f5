package app.theme2;

import com.velbevio.penta.R;

/**
 * Drawable resources of the app shell.
 */
public class DrawableIds {
    public static final int loadingProgress = R.drawable.loading_progress;
}
