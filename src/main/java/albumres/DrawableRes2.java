package albumres;

import res.R;

/**
 * Drawables of the album list.
 */
public final class DrawableRes2 {
    public static final int placeholder = R.drawable.album_placeholder;
}
