/*
 * Layout ids from R for the H5 activity, its date, single and city pickers, and the confirm
 * dialog, under short names.
 */
package res;

import com.velbevio.penta.R;

/** Layouts (the members the H5 container uses). */
public final class InputDialogLayout {
    public static final int activityH5 = R.layout.h5_activity;
    public static final int datePicker = R.layout.h5_date_picker;
    public static final int singlePicker = R.layout.h5_single_picker;
    public static final int cityPicker = R.layout.h5_city_picker;
    public static final int confirm_dialog = R.layout.confirm_dialog;
}
