/*
 * Resolves a theme overlay from a view's XML attributes and default style and wraps the context
 * with it. The view's own theme attribute is then reapplied on top. If no overlay is found, or the
 * context is already a ContextThemeWrapper with that overlay, the original context is returned.
 */
package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import themeres.AttrIds;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Wraps a context with the theme overlay resolved from its XML attributes.
 */
public class ThemeUtils {

    public static final int[] themeAttrs = {android.R.attr.theme, AttrIds.attrTheme};
    public static final int[] overlayAttrs = {AttrIds.overlayAttr};

    @StyleRes
    public static int resolveThemeStyle(@NonNull Context context, AttributeSet attrs) {
        // The TypedArray indexes follow the order of themeAttrs, so index 0 is android:theme and
        // index 1 the second theme attribute.
        TypedArray ta = context.obtainStyledAttributes(attrs, themeAttrs);
        int theme = ta.getResourceId(0 /* index */, 0);
        int themeAttr = ta.getResourceId(1 /* index */, 0);
        // The values are read before recycle hands the TypedArray back.
        ta.recycle();
        // android:theme wins when set; otherwise the second attribute is used, and 0 means neither
        // was given.
        return theme == 0 ? themeAttr : theme;
    }

    @StyleRes
    public static int resolveOverlayStyle(@NonNull Context context,
                                          @Nullable AttributeSet attrs,
                                          @AttrRes int defStyleAttr,
                                          @StyleRes int defStyleRes) {
        // The defaults let the overlay come from a style attribute or default style when the XML
        // does not set it.
        TypedArray ta = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int theme = ta.getResourceId(0 /* index */, 0);
        ta.recycle();
        return theme;
    }

    @NonNull
    public static Context wrapWithTheme(@NonNull Context context,
                                        @Nullable AttributeSet attrs,
                                        @AttrRes int defStyleAttr,
                                        @StyleRes int defStyleRes) {
        final int theme = resolveOverlayStyle(context, attrs, defStyleAttr, defStyleRes);
        // Checking the existing wrapper's theme id stops the same overlay from being wrapped
        // twice.
        final boolean wrapped = context instanceof ContextThemeWrapper &&
                ((ContextThemeWrapper) context).getThemeResId() == theme;
        if (theme != 0 && !wrapped) {
            final ContextThemeWrapper newContext = new ContextThemeWrapper(context, theme);
            final int attrStyle = resolveThemeStyle(context, attrs);
            if (attrStyle != 0) {
                // Applying with force true lets the view's own theme override values from the
                // overlay.
                newContext.getTheme().applyStyle(attrStyle, true);
            }
            return newContext;
        }

        return context;
    }

}
