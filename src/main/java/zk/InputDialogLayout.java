/*
 * Layout resource ids of the H5 title bar and toolbar, under short names.
 */
package zk;

import com.velbevio.penta.R;

public final class InputDialogLayout {
    public static final int titleBar = R.layout.h5_title_bar;
    public static final int toolbar = R.layout.h5_toolbar;
}
