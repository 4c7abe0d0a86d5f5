/*
 * Animation ids from R for opening and closing the preview and edit screens; holdStatic maps to
 * album_hold.
 */
package res;

/**
 * Activity transitions of the preview and editor screens.
 */
public final class PreviewAnimations {
    public static final int openEnter = R.anim.album_open_enter;
    public static final int openEditEnter = R.anim.album_open_edit_enter;
    public static final int holdStatic = R.anim.album_hold;
    public static final int closeExit = R.anim.album_close_exit;
    public static final int closeEditExit = R.anim.album_close_edit_exit;
}
