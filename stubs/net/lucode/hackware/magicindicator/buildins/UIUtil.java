/*
 * Stand-in for MagicIndicator's unit helper (net.lucode.hackware.magicindicator, not served by any
 * registry): dips to whole pixels.
 */
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {

    public static int dip2px(Context context, double dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
