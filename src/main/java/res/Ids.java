/*
 * View ids from R used by the H5 container: the refresh layout, fragment container and right
 * button, the date, single and city picker wheels, and the common page and dialog views.
 */
package res;

import com.velbevio.penta.R;

/** View ids (the members the H5 container uses). */
public final class Ids {
    /**
     * sms_refresh, h5_refresh_layout and refreshLayout all resolve to R.id.sms_refresh, so any of
     * the three finds the same refresh layout.
     */
    public static final int sms_refresh = R.id.sms_refresh;
    public static final int h5_refresh_layout = R.id.sms_refresh;
    public static final int refreshLayout = R.id.sms_refresh;
    public static final int fragmentContainer = R.id.h5_fragment_container;
    public static final int rightButton = R.id.h5_right_button;
    /**
     * cancel and sure are the picker's two buttons, mapped to the h5_picker_* ids.
     */
    public static final int cancel = R.id.h5_picker_cancel;
    public static final int sure = R.id.h5_picker_sure;
    public static final int yearWheel = R.id.h5_year_wheel;
    public static final int monthWheel = R.id.h5_month_wheel;
    public static final int dayWheel = R.id.h5_day_wheel;
    public static final int singleWheel = R.id.h5_single_wheel;
    public static final int provinceWheel = R.id.h5_province_wheel;
    public static final int cityWheel = R.id.h5_city_wheel;
    public static final int state_layout = R.id.state_layout;
    public static final int top_bar = R.id.top_bar;
    public static final int iv_back = R.id.iv_back;
    public static final int group_notice_permission = R.id.group_notice_permission;
    public static final int tv_open_permission = R.id.tv_open_permission;
    public static final int tv_title = R.id.tv_title;
    public static final int recycler_view = R.id.recycler_view;
    public static final int tv_content = R.id.tv_content;
    public static final int tv_cancel = R.id.tv_cancel;
    public static final int tv_ensure = R.id.tv_ensure;
    public static final int view_line = R.id.view_line;
}
