package resources;

import res.R;

/**
 * Text colours of the picker's bottom bar: the community editor's and the plain picker's.
 */
public final class ColorRes2 {
    public static final int m = R.color.picker_text_community;
    public static final int n = R.color.picker_text_normal;
}
