package resources;

import res.R;

/**
 * Layouts of the image picker screen and its album popup.
 */
public final class LayoutRes2 {
    public static final int a = R.layout.luxalbum_activity_image_picker;
    public static final int m = R.layout.luxalbum_popup_album_list;
}
