package res;

/**
 * Layouts of the album screens.
 */
public final class LayoutRes {
    public static final int luxalbum_layout_album_grid = R.layout.luxalbum_layout_album_grid;
}
