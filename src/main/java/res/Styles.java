/*
 * Exposes the app's H5 dialog animation style id under one constant.
 */
package res;

import com.velbevio.penta.R;

public final class Styles {
    public static final int dialogAnimation = R.style.H5DialogAnimation;
}
