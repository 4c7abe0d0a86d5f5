/*
 * Holds the R.layout ids the shell inflates: SPLASH and MAIN are the two activity layouts, and the
 * others are popup, float view and dialog layouts.
 */
package app.theme2;

import com.velbevio.penta.R;

/**
 * Layout resources of the app shell.
 */
public class ResLayout {
    public static final int SPLASH = R.layout.activity_splash;
    public static final int MAIN = R.layout.activity_main;
    public static final int popupProtocolWarning = R.layout.popup_protocol_warning;
    public static final int permissionFloatView = R.layout.permission_float_view;
    public static final int activityDialog = R.layout.pop_activity_dialog;
    public static final int dialog_user_agreement = R.layout.dialog_user_agreement;
}
