/*
 * Holds R.string ids of the user screens; each field keeps its resource's snake_case name after
 * the ui_res_ prefix, as copy_success does for ui_res_copy_success.
 */
package app.ui.res;

import com.velbevio.penta.R;

/**
 * Strings of the user screens, taken from R.
 */
public final class Strings {
    public static final int copy_success = R.string.ui_res_copy_success;
    public static final int diagnose_result_empty = R.string.ui_res_diagnose_result_empty;
    public static final int icon_back = R.string.ui_res_icon_back;
    public static final int icon_edit = R.string.ui_res_icon_edit;
    public static final int net_diagnose_title = R.string.ui_res_net_diagnose_title;
    public static final int pt_user_id = R.string.ui_res_pt_user_id;
}
