/*
 * The H5 image placeholder drawable resource id under a short name.
 */
package zk;

import com.velbevio.penta.R;

public final class Drawables {
    public static final int placeholder = R.drawable.h5_image_placeholder;
}
