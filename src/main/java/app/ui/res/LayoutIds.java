package app.ui.res;

import com.velbevio.penta.R;

/**
 * Layouts of the user screens, taken from R.
 */
public final class LayoutIds {
    public static final int activityPermissionSetting = R.layout.activity_permission_setting;
    public static final int activityPrivacy = R.layout.activity_privacy;
    public static final int activityProtocolPolicy = R.layout.activity_protocol_policy;
}
