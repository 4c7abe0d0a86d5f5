/*
 * Resolves one theme attribute to a color int by reading it through the context's styled
 * attributes.
 */
package ui.theme2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class ThemeColors {

    /**
     * Resolves the specified theme attribute to a color value.
     */
    public static int resolveThemeColor(Context context, int themeAttributeId) {
        AppMethodBeat.i(22252);
        TypedValue outValue = new TypedValue();
        int[] attribute = new int[] { themeAttributeId };
        TypedArray array = context.obtainStyledAttributes(outValue.data, attribute);
        // Index 0 is the only requested attribute, and the result is 0 when it yields no color.
        // The array is recycled before the method returns.
        int values = array.getColor(0, 0);
        array.recycle();
        AppMethodBeat.o(22252);
        return values;
    }
}
