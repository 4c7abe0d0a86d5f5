package common;

/**
 * The callers that import common.ActivityUtils reach the app's util.ActivityUtils through this name.
 */
public final class ActivityUtils extends util.ActivityUtils {
    private ActivityUtils() {
    }
}
