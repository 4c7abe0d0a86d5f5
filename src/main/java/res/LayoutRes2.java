package res;

/**
 * Layouts of the album screens.
 */
public final class LayoutRes2 {
    public static final int fragment_album = R.layout.luxalbum_fragment_album;
    public static final int defaultLayout = R.layout.luxalbum_activity_paint;
}
