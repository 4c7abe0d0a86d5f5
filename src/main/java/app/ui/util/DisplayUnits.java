package app.ui.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts display units with the context's display metrics.
 */
public final class DisplayUnits {
    private DisplayUnits() {
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
