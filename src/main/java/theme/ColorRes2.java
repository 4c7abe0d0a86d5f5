package theme;

import com.velbevio.penta.R;

/** Colours of the community notice switch. */
public final class ColorRes2 {
    public static final int thumbColor = R.color.notice_switch_thumb;
    public static final int checkedColor = R.color.notice_switch_checked;
    public static final int uncheckedColor = R.color.notice_switch_unchecked;
}
