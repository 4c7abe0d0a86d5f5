package resources;

import res.R;

/**
 * Texts of the image picker screen.
 */
public final class PreviewStrings {
    public static final int f = R.string.picker_confirm_count;
}
