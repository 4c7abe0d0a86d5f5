package resources;

import res.R;

/**
 * Transitions of the image picker screen.
 */
public final class PreviewAnimations {
    public static final int a = R.anim.picker_slide_in_bottom;
    public static final int b = R.anim.picker_slide_out_bottom;
    public static final int e = R.anim.picker_hold;
}
