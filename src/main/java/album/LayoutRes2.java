package album;

import res.R;

/**
 * Layouts of the preview's picked-items strip.
 */
public final class LayoutRes2 {
    public static final int itemLayout = R.layout.album_select_item;
}
