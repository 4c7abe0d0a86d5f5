/*
 * Reads screen size from the default display and converts dp to pixels. Width and height are
 * cached in public static fields after the first lookup with a positive result, so later calls
 * skip the display query. A null context returns 0 without caching.
 */
package app.screen;

import app.device.DisplayUtils;
import app.device.RomUtils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class ScreenUtils {
    public static int screenWidth;
    public static int screenHeight;


    public static int getScreenWidth(Context context) {
        AppMethodBeat.i(18795);
        if (context == null) {
            AppMethodBeat.o(18795);
            return 0;
        }
        int cachedWidth = screenWidth;
        // A cached value of 0 counts as missing, so the display is queried again.
        if (cachedWidth > 0) {
            AppMethodBeat.o(18795);
            return cachedWidth;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        screenWidth = width;
        AppMethodBeat.o(18795);
        return width;
    }

    public static int getScreenHeight(Context context) {
        AppMethodBeat.i(18796);
        if (context == null) {
            AppMethodBeat.o(18796);
            return 0;
        }
        int cachedHeight = screenHeight;
        if (cachedHeight > 0) {
            AppMethodBeat.o(18796);
            return cachedHeight;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        screenHeight = height;
        // At most one bar is added: the navigation bar check comes first, and the status bar
        // height is added only if that check fails. The cache stores the enlarged value.
        if (RomUtils.matchesNavigationBarRom() && DisplayUtils.shouldAddNavigationBar(context)) {
            screenHeight = height + getNavigationBarHeight(context);
        } else if (RomUtils.matchesStatusBarRom() && DisplayUtils.shouldAddStatusBar(context)) {
            screenHeight = height + getStatusBarHeight(context);
        }
        int result = screenHeight;
        AppMethodBeat.o(18796);
        return result;
    }

    /**
     * Needs a non-null context; there is no null guard here.
     */
    public static WindowManager getWindowManager(Context context) {
        AppMethodBeat.i(18794);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        AppMethodBeat.o(18794);
        return windowManager;
    }

    public static int dpToPx(Context context, float dp) {
        AppMethodBeat.i(18799);
        if (context == null) {
            AppMethodBeat.o(18799);
            return (int) dp;
        }
        // Adding 0.5 before truncation rounds to nearest for positive results: density 2.75 and 10
        // dp give 27.5 + 0.5, so 28. A null context returns dp truncated, as if density were 1.
        int px = (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
        AppMethodBeat.o(18799);
        return px;
    }

    public static int getNavigationBarHeight(Context context) {
        AppMethodBeat.i(18797);
        Resources res = context.getResources();
        // getIdentifier returns 0 when the system has no such dimen, and getDimensionPixelSize
        // then throws Resources.NotFoundException.
        int dimenId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        int result = res.getDimensionPixelSize(dimenId);
        AppMethodBeat.o(18797);
        return result;
    }

    public static int getStatusBarHeight(Context context) {
        AppMethodBeat.i(18798);
        Resources res = context.getResources();
        // Same lookup as the navigation bar height, using the system status_bar_height dimen.
        int dimenId = res.getIdentifier("status_bar_height", "dimen", "android");
        int result = res.getDimensionPixelSize(dimenId);
        AppMethodBeat.o(18798);
        return result;
    }

}
