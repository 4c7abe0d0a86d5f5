package pageutil;

/**
 * The callers that import pageutil.ActivityUtils reach the app's util.ActivityUtils through this name.
 */
public final class ActivityUtils extends util.ActivityUtils {
    private ActivityUtils() {
    }
}
