package resources;

import res.R;

/**
 * Backgrounds of the picker's confirm button: the community editor's and the plain picker's.
 */
public final class DrawableRes2 {
    public static final int f = R.drawable.picker_confirm_community;
    public static final int b = R.drawable.picker_confirm_normal;
}
