/*
 * Java constants copying R.id values under short names; each holds a resource id to look a view up
 * with, not the view itself.
 */
package zk;

import com.velbevio.penta.R;

/** View ids of the H5 title bar and toolbar. */
public final class Ids {
    /**
     * A view id; the layout resource of the same name is in InputDialogLayout.
     */
    public static final int toolbar = R.id.h5_toolbar;
    public static final int title = R.id.h5_toolbar_title;
    public static final int leftButton = R.id.h5_left_button;
    public static final int leftButtonIcon = R.id.h5_left_button_icon;
    public static final int leftButton2 = R.id.h5_left_button2;
    public static final int leftButton2Icon = R.id.h5_left_button2_icon;
    public static final int rightButton = R.id.h5_right_button;
    public static final int rightButtonImage = R.id.h5_right_button_image;
    public static final int rightButtonIcon = R.id.h5_right_button_icon;
    public static final int rightButtonMore = R.id.h5_right_button_more;
    public static final int line = R.id.h5_toolbar_line;
}
