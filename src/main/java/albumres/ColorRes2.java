package albumres;

import res.R;

/**
 * Colours of the album list.
 */
public final class ColorRes2 {
    public static final int checkedColor = R.color.album_theme;
}
