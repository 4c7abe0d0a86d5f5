/*
 * Holds R.string ids for the protocol popup, the permission prompts, the sign-failure message and
 * the share channel labels; callers resolve them to text with getString at run time.
 */
package app.theme2;

import com.velbevio.penta.R;

/**
 * String resources of the app shell.
 */
public class ShareResourceIds {
    public static final int protocolText = R.string.protocol_text;
    public static final int userProtocolLabel = R.string.protocol_user_label;
    public static final int privacyProtocolLabel = R.string.protocol_privacy_label;
    public static final int appName = R.string.app_name;
    public static final int titleSuffix = R.string.permission_title_suffix;
    /**
     * Each permission has a Title and a Content string, and calendar, storage, phone state, call
     * phone and camera all follow that pattern, so a new permission needs both strings.
     */
    public static final int calendarTitle = R.string.permission_calendar_title;
    public static final int calendarContent = R.string.permission_calendar_content;
    public static final int storageTitle = R.string.permission_storage_title;
    public static final int storageContent = R.string.permission_storage_content;
    public static final int phoneStateTitle = R.string.permission_phone_state_title;
    public static final int phoneStateContent = R.string.permission_phone_state_content;
    public static final int callPhoneTitle = R.string.permission_call_phone_title;
    public static final int callPhoneContent = R.string.permission_call_phone_content;
    public static final int cameraTitle = R.string.permission_camera_title;
    public static final int cameraContent = R.string.permission_camera_content;
    /**
     * The Tip strings are a separate set, one per permission group, and camera and storage share a
     * single tip.
     */
    public static final int callPhonePermissionTip = R.string.permission_call_phone_tip;
    public static final int phoneStatePermissionTip = R.string.permission_phone_state_tip;
    public static final int cameraStoragePermissionTip = R.string.permission_camera_storage_tip;
    public static final int calendarPermissionTip = R.string.permission_calendar_tip;
    public static final int goSettings = R.string.permission_go_settings;
    public static final int cancel = R.string.permission_cancel;
    public static final int signFailMessage = R.string.api_sign_fail_message;
    /**
     * These five labels use the same field names as the share icons in ResourceConfigUtil, so a
     * channel's label and icon are found under one name.
     */
    public static final int wechatFriends = R.string.share_wechat_friends;
    public static final int wechatMoment = R.string.share_wechat_moment;
    public static final int qqFriends = R.string.share_qq_friends;
    public static final int qqZone = R.string.share_qq_zone;
    public static final int timeline = R.string.share_timeline;
}
