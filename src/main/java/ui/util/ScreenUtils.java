package ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * dp/px conversion and screen metrics. Sizes come from the application's display metrics, or
 * the system's before the application is set.
 */
public class ScreenUtils {

    private static int screenWidth;
    private static int screenHeight;

    private static DisplayMetrics metrics() {
        Context context = app.AppContextUtil.getAppContext();
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics();
    }

    public static float dp2pxFloat(float dp) {
        return dp * metrics().density;
    }

    /** Rounds half away from zero, so 10dp at density 2.75 gives 28 and -10dp gives -28. */
    public static int dp2px(float dp) {
        float px = dp2pxFloat(dp);
        return (int) (px + (px >= 0 ? 0.5f : -0.5f));
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static float dpToPxFloat(float dp) {
        return dp2pxFloat(dp);
    }

    public static int dpToPxRound(float dp) {
        return Math.round(dp2pxFloat(dp));
    }

    /** Truncates toward zero. */
    public static int dpToPxInt(float dp) {
        return (int) dp2pxFloat(dp);
    }

    public static int convertToInt(float dp) {
        return dp2px(dp);
    }

    public static float convertToFloat(float dp) {
        return dp2pxFloat(dp);
    }

    /** Reads the display again; the getters keep the last size read. */
    public static void updateWindowSize(Context context) {
        DisplayMetrics dm = context != null ? context.getResources().getDisplayMetrics() : metrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public static int[] getScreenSize(Context context) {
        if (screenWidth <= 0 || screenHeight <= 0) {
            updateWindowSize(context);
        }
        return new int[]{screenWidth, screenHeight};
    }

    public static int getScreenWidth() {
        return getScreenSize(null)[0];
    }

    public static int getScreenWidth(Context context) {
        return getScreenSize(context)[0];
    }

    public static int getScreenHeight() {
        return getScreenSize(null)[1];
    }

    public static int getScreenHeight(Context context) {
        return getScreenSize(context)[1];
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int screenHeight() {
        return getScreenHeight();
    }

    private static int dimen(String name) {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight() {
        return dimen("navigation_bar_height");
    }

    public static int getActionBarHeight(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int height = a.getDimensionPixelSize(0, 0);
        a.recycle();
        return height;
    }

    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** True when the window draws under a translucent or see-through status bar. */
    public static boolean isImmersive(Activity activity) {
        if (activity == null) {
            return false;
        }
        Window window = activity.getWindow();
        int flags = window.getAttributes().flags;
        if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            return true;
        }
        int ui = window.getDecorView().getSystemUiVisibility();
        return (ui & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }

    public static boolean isImmersive(View view) {
        return view != null && isImmersive(findActivity(view.getContext()));
    }

    /** A view at the top of an immersive window needs the status bar's height as top padding. */
    public static boolean needStatusBarPadding(View view) {
        return isImmersive(view);
    }

    public static boolean hasStatusBarPadding(Activity activity) {
        return isImmersive(activity);
    }

    public static boolean isNotchScreen(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
