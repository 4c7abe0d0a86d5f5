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
     * Scales the color's own alpha by alpha/255 rather than replacing it: alpha 200 with alpha 128
     * gives 200*128/255 = 100.
     */
    @ColorInt
    public static int withAlpha(@ColorInt int color, @IntRange(from = 0, to = 255) int alpha) {
        return ColorUtils.setAlphaComponent(color, (alpha * Color.alpha(color)) / 255);
    }

    /**
     * Falls back to defaultColor when MaterialAttributes.resolve yields no TypedValue for the
     * attribute.
     */
    @ColorInt
    public static int resolveThemeColor(@NonNull Context context, @AttrRes int colorAttr, @ColorInt int defaultColor) {
        TypedValue value = MaterialAttributes.resolve(context, colorAttr);
        return value != null ? value.data : defaultColor;
    }

    @ColorInt
    public static int resolveThemeColorByName(Context context, @AttrRes int colorAttr, String errorMessageComponent) {
        return MaterialAttributes.resolveOrThrow(context, colorAttr, errorMessageComponent);
    }

    @ColorInt
    public static int resolveViewThemeColor(@NonNull View view, @AttrRes int colorAttr) {
        return MaterialAttributes.resolveOrThrow(view, colorAttr);
    }

    @ColorInt
    public static int resolveViewColorOrDefault(@NonNull View view, @AttrRes int colorAttr, @ColorInt int defaultColor) {
        return resolveThemeColor(view.getContext(), colorAttr, defaultColor);
    }

    /**
     * Color 0 is reported as not light without consulting ColorUtils.calculateLuminance.
     */
    public static boolean isLightColor(@ColorInt int color) {
        return color != 0 && ColorUtils.calculateLuminance(color) > 0.5d;
    }

    @ColorInt
    public static int compositeColors(@ColorInt int backgroundColor, @ColorInt int overlayColor) {
        return ColorUtils.compositeColors(overlayColor, backgroundColor);
    }

    /**
     * Only the second color's alpha is scaled by overlayAlpha before compositing: alpha 255 with
     * overlayAlpha 0.4 becomes 102, and overlayAlpha 0 makes it fully transparent.
     */
    @ColorInt
    public static int blendColors(@ColorInt int backgroundColor, @ColorInt int overlayColor, @FloatRange(from = 0.0d, to = 1.0d) float overlayAlpha) {
        return compositeColors(backgroundColor, ColorUtils.setAlphaComponent(overlayColor, Math.round(Color.alpha(overlayColor) * overlayAlpha)));
    }

    @ColorInt
    public static int blendThemeColors(@NonNull View view, @AttrRes int backgroundColorAttr, @AttrRes int overlayColorAttr, @FloatRange(from = 0.0d, to = 1.0d) float overlayAlpha) {
        return blendColors(resolveViewThemeColor(view, backgroundColorAttr), resolveViewThemeColor(view, overlayColorAttr), overlayAlpha);
    }
}
