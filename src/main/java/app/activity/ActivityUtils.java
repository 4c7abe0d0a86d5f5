package app.activity;

/**
 * The callers that import app.activity.ActivityUtils reach the app's util.ActivityUtils through this name.
 */
public final class ActivityUtils extends util.ActivityUtils {
    private ActivityUtils() {
    }
}
