/*
 * Converts between dp and pixels with the system display density, rounding to the nearest whole
 * pixel.
 */
package app.util6;

import android.content.res.Resources;

public final class DensityUtil {

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds: 10dp at density 2.75 gives 27.5, then 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int px2dp(int px) {
        return px2dp((float) px);
    }

    public static Integer boxedDp2px(int dp) {
        return dp2px(dp);
    }
}
