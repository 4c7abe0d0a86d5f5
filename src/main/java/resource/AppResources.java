/*
 * Static helpers that load drawables, colors and strings by resource id through the application
 * Context returned by AppGlobals, so callers need no Context of their own. Each loader fetches
 * that Context anew on every call.
 */
package resource;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.bx.calmelor.trace.core.AppMethodBeat;

import app.context.AppGlobals;

public class AppResources {

    /**
     * 获取应用 Context
     *
     * @return Context
     */
    public static Context getContext() {
        AppMethodBeat.i(608);
        Application context = AppGlobals.getApplication();
        AppMethodBeat.o(608);
        return context;
    }

    /**
     * 加载drawable
     *
     * @param resId drawable 资源 id
     * @return Drawable
     */
    public static Drawable getDrawable(@DrawableRes int resId) {
        AppMethodBeat.i(610);
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        AppMethodBeat.o(610);
        return drawable;
    }

    /**
     * 加载颜色值
     */
    @ColorInt
    public static int getColor(@ColorRes int color) {
        AppMethodBeat.i(611);
        // Returns the resolved ARGB color as a packed int, not the resource id that was passed in.
        int value = ContextCompat.getColor(getContext(), color);
        AppMethodBeat.o(611);
        return value;
    }

    public static String getString(@StringRes int string) {
        AppMethodBeat.i(612);
        // An unknown id makes getString throw Resources.NotFoundException.
        String string1 = getContext().getString(string);
        AppMethodBeat.o(612);
        return string1;
    }
}
