package albumres;

import res.R;

/**
 * Dimensions of the album grid and list.
 */
public final class DimenRes {
    public static final int gridSpacing = R.dimen.album_grid_spacing;
    public static final int coverSize = R.dimen.album_cover_size;
}
