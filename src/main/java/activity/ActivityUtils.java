package activity;

/**
 * The callers that import activity.ActivityUtils reach the app's util.ActivityUtils through this name.
 */
public final class ActivityUtils extends util.ActivityUtils {
    private ActivityUtils() {
    }
}
