/*
 * Reports the screen size as a "width*height" string and the density dpi. Both are cached in
 * static fields after the first successful read, so later calls ignore their context. An empty
 * string and -1 mark "not yet cached". A null context leaves the cache unchanged and returns that
 * marker. The width and height helpers read fresh metrics on each call and return 0 when no
 * context or metrics exist.
 */
package app.util7;

import android.content.Context;
import android.util.DisplayMetrics;

import com.bx.calmelor.trace.core.AppMethodBeat;

@Deprecated
public final class ScreenMetrics {

    public static String cachedSize;
    public static int cachedDensity;

    static {
        AppMethodBeat.i(24250);
        cachedSize = "";
        cachedDensity = -1;
        AppMethodBeat.o(24250);
    }

    public static String getScreenSize(Context context) {
        AppMethodBeat.i(24197);
        // A null context or a zero dimension keeps cachedSize empty, so the next call tries again.
        if (StringUtils.isEmpty(cachedSize) && context != null) {
            int widthPixels = getWidthPixels(context);
            int heightPixels = getHeightPixels(context);
            if (widthPixels > 0 && heightPixels > 0) {
                // For example, 1080 and 2340 give "1080*2340", which stays cached even if the
                // display later changes.
                cachedSize = widthPixels + "*" + heightPixels;
            }
        }
        String size = cachedSize;
        AppMethodBeat.o(24197);
        return size;
    }

    public static int getDensityDpi(Context context) {
        AppMethodBeat.i(24200);
        if (cachedDensity == -1 && context != null) {
            // Reads the application context's resources, while the width and height helpers use
            // the passed context's.
            DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
            cachedDensity = dm.densityDpi;
        }
        int i = cachedDensity;
        AppMethodBeat.o(24200);
        return i;
    }

    public static int getWidthPixels(Context context) {
        AppMethodBeat.i(24186);
        if (context == null) {
            AppMethodBeat.o(24186);
            return 0;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = 0;
        // Null metrics yield 0, which getScreenSize treats as unavailable.
        if (dm != null) {
            width = dm.widthPixels;
        }
        AppMethodBeat.o(24186);
        return width;
    }

    public static int getHeightPixels(Context context) {
        AppMethodBeat.i(24194);
        if (context == null) {
            AppMethodBeat.o(24194);
            return 0;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int height = 0;
        if (dm != null) {
            height = dm.heightPixels;
        }
        AppMethodBeat.o(24194);
        return height;
    }
}
