package app.utils;

/**
 * The callers that import app.utils.ActivityUtils reach the app's util.ActivityUtils through this name.
 */
public final class ActivityUtils extends util.ActivityUtils {
    private ActivityUtils() {
    }
}
