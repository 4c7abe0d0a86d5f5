/*
 * Sets the status-bar icon contrast through the decor view's system UI flags, and reads bar
 * heights from the platform's own dimension resources. init replaces the whole flag set, so it
 * must run before the style calls. The style calls only add or clear the light-status-bar bit, and
 * do nothing below API 23. A null activity or context is ignored, and the height helpers give 0
 * for it.
 */
package statusbar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

/** Status-bar style and size helpers. Dark means dark icons on a light bar. */
public final class StatusBarUtil {

    public static void init(Activity activity) {
        if (activity == null) return;
        Window window = activity.getWindow();
        // This overwrites every flag with LAYOUT_STABLE alone, so a light-status-bar bit set
        // earlier is dropped.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void applyDefaultStyle(Activity activity) {
        setDarkStatusBar(activity);
    }

    public static void applyCustomStyle(Activity activity) {
        setLightStatusBar(activity);
    }

    public static void setDarkStatusBar(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        // OR keeps the other flags. The light-status-bar flag turns the icons dark.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setLightStatusBar(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        // Masking clears only that bit, so the icons turn light and the other flags stay.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    private static int dimen(Context context, String name) {
        if (context == null) return 0;
        // Looks up the system's dimen by name. An id of 0 means the device doesn't define it, and
        // the height is then 0.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
