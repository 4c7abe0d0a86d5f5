/*
 * The H5 toolbar height dimension resource id under a short name.
 */
package zk;

import com.velbevio.penta.R;

public final class Dimens {
    public static final int toolbarHeight = R.dimen.h5_toolbar_height;
}
