/*
 * Converts dp to pixels and reports screen and status bar sizes, using the EnvironmentService
 * context when none is given. Both screen getters share cachedWidth and cachedHeight. Whichever
 * runs first reads the default display metrics and fills both fields, and later calls to either
 * return the cached value while it is positive. The no-argument overloads just pass null to reach
 * that fallback.
 */
package app.util4;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.environment.EnvironmentService;

@Deprecated
public class ScreenUtils {
    /**
     * Public and never reset in this class; 0 means not yet measured, so a display reporting 0 is
     * measured again on each call.
     */
    public static int cachedWidth;
    public static int cachedHeight;

    public static int dpToPx(float ldpi) {
        AppMethodBeat.i(4168);
        int dpToPxWithContext = dpToPxWithContext(null, ldpi);
        AppMethodBeat.o(4168);
        return dpToPxWithContext;
    }

    public static int dpToPxWithContext(Context context, float f) {
        AppMethodBeat.i(4170);
        if (context == null) {
            context = EnvironmentService.getInstance().getContext();
        }
        // Rounds half away from zero by adding ±0.5 before the truncating cast: density 2.75 with
        // 10 dp gives 27.5 + 0.5 = 28, and -10 dp gives -28; 0 dp gives -0.5, which truncates to
        // 0.
        int px = (int) ((f > 0.0f ? 0.5f : -0.5f) + (context.getResources().getDisplayMetrics().density * f));
        AppMethodBeat.o(4170);
        return px;
    }

    public static int getScreenHeight() {
        AppMethodBeat.i(4162);
        int screenHeight = getScreenHeight(null);
        AppMethodBeat.o(4162);
        return screenHeight;
    }

    public static int getScreenHeight(Context context) {
        AppMethodBeat.i(4158);
        if (context == null) {
            context = EnvironmentService.getInstance().getContext();
        }
        // The context is resolved before the cache test, although it is used only on a miss.
        if (cachedHeight > 0) {
            int height = cachedHeight;
            AppMethodBeat.o(4158);
            return height;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display defaultDisplay = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // If no default display is returned, both fields stay as they were, so 0 is returned on a
        // first call.
        if (defaultDisplay != null) {
            defaultDisplay.getMetrics(displayMetrics);
            cachedWidth = displayMetrics.widthPixels;
            cachedHeight = displayMetrics.heightPixels;
        }
        int height = cachedHeight;
        AppMethodBeat.o(4158);
        return height;
    }

    public static int getScreenWidth() {
        AppMethodBeat.i(4156);
        int screenWidth = getScreenWidth(null);
        AppMethodBeat.o(4156);
        return screenWidth;
    }

    public static int getScreenWidth(Context context) {
        AppMethodBeat.i(4154);
        if (context == null) {
            context = EnvironmentService.getInstance().getContext();
        }
        if (cachedWidth > 0) {
            int width = cachedWidth;
            AppMethodBeat.o(4154);
            return width;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display defaultDisplay = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (defaultDisplay != null) {
            defaultDisplay.getMetrics(displayMetrics);
            cachedWidth = displayMetrics.widthPixels;
            cachedHeight = displayMetrics.heightPixels;
        }
        int width = cachedWidth;
        AppMethodBeat.o(4154);
        return width;
    }

    @Deprecated
    public static int getStatusBarHeight(Context context) {
        AppMethodBeat.i(4181);
        int height = 0;
        try {
            // First tier reads the status_bar_height field of the internal dimen class by
            // reflection and parses its value as a resource id; any failure leaves height at 0.
            Class<?> cls = Class.forName("com.android.internal.R$dimen");
            height = context.getResources().getDimensionPixelSize(Integer.parseInt(cls.getField("status_bar_height").get(cls.newInstance()).toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (height <= 0) {
            try {
                // Second tier looks the dimen up by name in the android package; an unknown name
                // gives id 0, whose lookup throws and is caught.
                height = context.getResources().getDimensionPixelSize(context.getResources().getIdentifier("status_bar_height", "dimen", "android"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (height <= 0) {
            // Last resort is 25 dp, e.g. 75 px at density 3 after rounding in dpToPx.
            height = dpToPx(25.0f);
        }
        AppMethodBeat.o(4181);
        return height;
    }
}
