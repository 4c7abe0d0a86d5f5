/*
 * A centered popup that shows a permission-related message and a button leading to this app's
 * system details page. show builds the popup and displays it. createContentView inflates the
 * layout, fills in the message only when one is given, and wires the settings button to
 * openAppSettings. openAppSettings starts the settings screen and then dismisses the popup.
 */
package com.velvatra.util.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.popup.BaseLazyPopupWindow;

import app.util4.ResourceIdHolder;
import app.util4.ResourceIds;

public class AuthorityPopWindow extends BaseLazyPopupWindow {
    public Activity activity;
    public String message;

    public AuthorityPopWindow(Activity activity, String msg) {
        super(activity);
        AppMethodBeat.i(4310);
        this.activity = activity;
        this.message = msg;
        // A touch outside the popup closes it.
        setOutSideDismiss(true);
        AppMethodBeat.o(4310);
    }

    public static void show(Activity activity, String msg) {
        AppMethodBeat.i(4308);
        AuthorityPopWindow authorityPopWindow = new AuthorityPopWindow(activity, msg);
        authorityPopWindow.setPopupGravity(Gravity.CENTER);
        authorityPopWindow.showPopupWindow();
        AppMethodBeat.o(4308);
    }

    @Override
    public View createContentView() {
        AppMethodBeat.i(4312);
        View root = createPopupById(ResourceIdHolder.popAuthority);
        // With a null or empty message, the text already in the layout stays as it is.
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = root.findViewById(ResourceIds.message);
            messageView.setText(message);
        }
        root.findViewById(ResourceIds.settings).setOnClickListener((view -> onSettingsClick(view)));
        AppMethodBeat.o(4312);
        return root;
    }

    private void onSettingsClick(View v) {
        AppMethodBeat.i(4318);
        openAppSettings();
        AppMethodBeat.o(4318);
    }


    public final void openAppSettings() {
        AppMethodBeat.i(4314);
        // With a null activity nothing is started, and the popup stays open.
        if (null != activity) {
            activity.startActivity(createSettingsIntent(activity));
            dismiss(false);
        }
        AppMethodBeat.o(4314);
    }


    public final Intent createSettingsIntent(Activity activity) {
        AppMethodBeat.i(4316);
        Intent intent = new Intent();
        // NEW_TASK lets the settings screen open in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a URI with the "package" scheme and this app's package name as the
        // scheme-specific part, which the details screen uses to pick the app.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        AppMethodBeat.o(4316);
        return intent;
    }
}
