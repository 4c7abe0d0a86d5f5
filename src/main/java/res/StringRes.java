/*
 * String ids from R under their R names: the back icon, the message notification title, the
 * QR-code sharing texts and the not-subscribed tip.
 */
package res;

/**
 * Strings of the notification and invite screens, taken from R.
 */
public final class StringRes {
    public static final int ui_back_icon = R.string.ui_back_icon;
    public static final int ui_message_notification = R.string.ui_message_notification;
    /**
     * The four ui_share_* strings give the QR sharing failure text, the title, the loading tip and
     * the toast.
     */
    public static final int ui_share_fail = R.string.ui_share_fail;
    public static final int ui_share_qr_code = R.string.ui_share_qr_code;
    public static final int ui_share_qr_code_loading_tips = R.string.ui_share_qr_code_loading_tips;
    public static final int ui_share_qr_code_toast = R.string.ui_share_qr_code_toast;
    public static final int not_subscribed_tip = R.string.not_subscribed_tip;
}
