package app.indicator;

import com.velbevio.penta.R;

/**
 * Animation ids of the filter tab popup, taken from R.
 */
public final class AnimRes {
    public static final int popupEnter = R.anim.lux_filter_popup_enter;
    public static final int popupExit = R.anim.lux_filter_popup_exit;
    public static final int maskEnter = R.anim.lux_filter_mask_enter;
    public static final int maskExit = R.anim.lux_filter_mask_exit;
}
