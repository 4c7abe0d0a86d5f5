package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.indicator.AppHolder;

/** Action of the album's empty page button: opens this app's settings so access can be granted. */
public final class ActionUtils {

    private ActionUtils() {
    }

    public static void handleAction() {
        Context context = AppHolder.getApplication();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
