package app.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

/**
 * Static color helpers; the AttrRes parameters name theme attributes, not color values.
 */
public class ThemeColors {
    /**
     * Scales the color's own alpha by i2/255 rather than replacing it: alpha 200 with i2 128 gives
     * 200*128/255 = 100.
     */
    @ColorInt
    public static int withAlpha(@ColorInt int i, @IntRange(from = 0, to = 255) int i2) {
        return ColorUtils.setAlphaComponent(i, (i2 * Color.alpha(i)) / 255);
    }

    /**
     * Falls back to i2 when b.a yields no TypedValue for the attribute.
     */
    @ColorInt
    public static int resolveThemeColor(@NonNull Context context, @AttrRes int i, @ColorInt int i2) {
        TypedValue value = MaterialAttributes.resolve(context, i);
        return value != null ? value.data : i2;
    }

    @ColorInt
    public static int resolveThemeColorByName(Context context, @AttrRes int i, String str) {
        return MaterialAttributes.resolveOrThrow(context, i, str);
    }

    @ColorInt
    public static int resolveViewThemeColor(@NonNull View view, @AttrRes int i) {
        return MaterialAttributes.resolveOrThrow(view, i);
    }

    @ColorInt
    public static int resolveViewColorOrDefault(@NonNull View view, @AttrRes int i, @ColorInt int i2) {
        return resolveThemeColor(view.getContext(), i, i2);
    }

    /**
     * Color 0 is reported as not light without consulting ColorUtils.calculateLuminance.
     */
    public static boolean isLightColor(@ColorInt int i) {
        return i != 0 && ColorUtils.calculateLuminance(i) > 0.5d;
    }

    @ColorInt
    public static int compositeColors(@ColorInt int i, @ColorInt int i2) {
        return ColorUtils.compositeColors(i2, i);
    }

    /**
     * Only the second color's alpha is scaled by f before compositing: alpha 255 with f 0.4
     * becomes 102, and f 0 makes it fully transparent.
     */
    @ColorInt
    public static int blendColors(@ColorInt int i, @ColorInt int i2, @FloatRange(from = 0.0d, to = 1.0d) float f) {
        return compositeColors(i, ColorUtils.setAlphaComponent(i2, Math.round(Color.alpha(i2) * f)));
    }

    @ColorInt
    public static int blendThemeColors(@NonNull View view, @AttrRes int i, @AttrRes int i2, @FloatRange(from = 0.0d, to = 1.0d) float f) {
        return blendColors(resolveViewThemeColor(view, i), resolveViewThemeColor(view, i2), f);
    }
}
