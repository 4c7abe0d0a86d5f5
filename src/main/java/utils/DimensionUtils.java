package utils;

import android.content.res.Resources;

/**
 * Converts dp to pixels with the system display density.
 */
public final class DimensionUtils {
    private DimensionUtils() {
    }

    public static float dp2pxFloat(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dp2px(float dp) {
        return Math.round(dp2pxFloat(dp));
    }
}
