package app.theme2;

import com.velbevio.penta.R;

/**
 * String resources of the app shell.
 */
public class ShareResourceIds {
    public static final int protocolText = R.string.protocol_text;
    public static final int userProtocolLabel = R.string.protocol_user_label;
    public static final int privacyProtocolLabel = R.string.protocol_privacy_label;
}
