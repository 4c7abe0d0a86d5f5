/*
 * Resolves drawables, colours and strings by resource id against the context held by the
 * EnvironmentService singleton, fetching that context anew through getContext on every call.
 */
package app.util4;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.environment.EnvironmentService;

@Deprecated
public class ResourceUtils {

    public static Context getContext() {
        AppMethodBeat.i(4116);
        Context context = EnvironmentService.getInstance().getContext();
        AppMethodBeat.o(4116);
        return context;
    }

    /**
     * ContextCompat picks the lookup suited to the running API level; an id that does not exist
     * throws Resources.NotFoundException.
     */
    public static Drawable getDrawable(@DrawableRes int id) {
        AppMethodBeat.i(4118);
        Drawable d = ContextCompat.getDrawable(getContext(), id);
        AppMethodBeat.o(4118);
        return d;
    }

    @ColorInt
    public static int getColor(@ColorRes int id) {
        AppMethodBeat.i(4122);
        int color = ContextCompat.getColor(getContext(), id);
        AppMethodBeat.o(4122);
        return color;
    }

    /**
     * Plain alias of getColor; it makes no AppMethodBeat calls of its own, only those inside
     * getColor.
     */
    @ColorInt
    public static int getColorCompat(@ColorRes int id) {
        return getColor(id);
    }

    public static String getString2(@StringRes int id) {
        AppMethodBeat.i(4124);
        String string = getContext().getString(id);
        AppMethodBeat.o(4124);
        return string;
    }

    /**
     * args are applied as format arguments, e.g. a string resource "%1$d items" with 3 gives "3
     * items".
     */
    public static String getFormattedString(@StringRes int id, Object... args) {
        AppMethodBeat.i(4126);
        String string = getContext().getString(id, args);
        AppMethodBeat.o(4126);
        return string;
    }
}
