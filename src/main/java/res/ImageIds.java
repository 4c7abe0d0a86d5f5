package res;

import com.velbevio.penta.R;

/**
 * Image ids of the common views.
 */
public final class ImageIds {
    public static final int countdownCenter = R.drawable.countdown_center;
}
