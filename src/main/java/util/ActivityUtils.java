package util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Whether an activity (or the activity behind a context) can still show UI, and fragment
 * add/remove on a container. A context with no activity behind it counts as alive.
 */
public class ActivityUtils {

    protected ActivityUtils() {
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** True for null, or an activity that is finishing or destroyed. */
    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isActivityInvalid(Activity activity) {
        return isActivityDestroyed(activity);
    }

    public static boolean isInvalid(Activity activity) {
        return isActivityDestroyed(activity);
    }

    public static boolean isUnavailable(Activity activity) {
        return isActivityDestroyed(activity);
    }

    public static boolean isActivityAlive(Activity activity) {
        return !isActivityDestroyed(activity);
    }

    /** True for null, or a context whose activity is finishing or destroyed. */
    public static boolean isDestroyed(Context context) {
        if (context == null) {
            return true;
        }
        Activity activity = activityOf(context);
        return activity != null && isActivityDestroyed(activity);
    }

    public static boolean isContextDestroyed(Context context) {
        return isDestroyed(context);
    }

    public static boolean isContextInvalid(Context context) {
        return isDestroyed(context);
    }

    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, int containerId) {
        fragmentManager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, int containerId, String tag) {
        fragmentManager.beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
    }

    public static void removeFragment(FragmentManager fragmentManager, Fragment fragment) {
        fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
