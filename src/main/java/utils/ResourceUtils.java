package utils;

/**
 * The callers that import utils.ResourceUtils reach app.util4.ResourceUtils through this name,
 * with dimensions besides.
 */
public final class ResourceUtils extends app.util4.ResourceUtils {
    private ResourceUtils() {
    }

    /** A dimension resource in pixels. */
    public static float getDimension(int id) {
        return getContext().getResources().getDimension(id);
    }
}
