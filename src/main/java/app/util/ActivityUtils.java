package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Checks whether a context's activity can still show UI, and adds or removes fragments.
 * A context that is not an activity (nor wraps one) counts as valid; null counts as invalid.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** True when the context is null or its activity is finishing or destroyed. */
    public static boolean isContextInvalid(Context context) {
        if (context == null) {
            return true;
        }
        Activity activity = findActivity(context);
        return activity != null && (activity.isFinishing() || activity.isDestroyed());
    }

    public static boolean isActivityDestroyed(Context context) {
        return isContextInvalid(context);
    }

    public static boolean isDestroyed(Context context) {
        return isContextInvalid(context);
    }

    public static boolean isActivityInvalid(Context context) {
        return isContextInvalid(context);
    }

    public static boolean isInvalid(Context context) {
        return isContextInvalid(context);
    }

    public static boolean isUnavailable(Context context) {
        return isContextInvalid(context);
    }

    public static boolean isContextDestroyed(Context context) {
        return isContextInvalid(context);
    }

    public static boolean isActivityAlive(Context context) {
        return !isContextInvalid(context);
    }

    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, @IdRes int containerId) {
        fragmentManager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    public static void removeFragment(FragmentManager fragmentManager, Fragment fragment) {
        fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
